/*
 * Empty marker interface with no methods, so implementers take on no obligations.
 */
package com.quarono.client.model;

public interface IModel {

}
