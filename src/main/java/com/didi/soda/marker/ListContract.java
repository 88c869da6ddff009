/*
 * Empty marker interface; ActionSpec.modelType accepts only its implementers.
 */
package com.didi.soda.marker;

public interface ListContract {

}
