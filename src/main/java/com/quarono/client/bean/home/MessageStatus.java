package com.quarono.client.bean.home;

import java.io.Serializable;

/**
 * Payload of the message removal answer. The client only checks the envelope's code.
 */
public class MessageStatus implements Serializable {
}
