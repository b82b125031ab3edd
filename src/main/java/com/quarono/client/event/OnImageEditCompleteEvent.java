package com.quarono.client.event;

import java.util.ArrayList;

/**
 * Posted with the image paths kept when image editing is done.
 */
public class OnImageEditCompleteEvent {

    public final ArrayList<String> imagePaths;

    public OnImageEditCompleteEvent(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
