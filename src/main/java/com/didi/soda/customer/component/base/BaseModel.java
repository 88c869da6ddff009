package com.didi.soda.customer.component.base;

/**
 * Base of the component models that arrive from the server (the cart bill).
 */
public class BaseModel {
}
