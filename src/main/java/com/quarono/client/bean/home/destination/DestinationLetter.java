/*
 * Groups destinations under one letter; the class does not check that the names in the list really
 * begin with it.
 */
package com.quarono.client.bean.home.destination;

import java.io.Serializable;
import java.util.List;

/**
 * The destinations whose names start with one letter.
 */
public class DestinationLetter implements Serializable {

    private String letter;
    /**
     * Null until set; the setter stores the list it is given, not a copy.
     */
    private List<Destination> destinations;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<Destination> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
    }
}
