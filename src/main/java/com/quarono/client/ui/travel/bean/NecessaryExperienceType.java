package com.quarono.client.ui.travel.bean;

import java.io.Serializable;

/**
 * A kind of must-do experience. No screen reads it yet.
 */
public class NecessaryExperienceType implements Serializable {
}
