/*
 * String keys used by AnimationBuilder's shortcut methods; the X and Y keys are single upper-case
 * letters.
 */
package com.didichuxing.sofa.animation;

interface PropertyNames {
    String PROPERTY_X = "X";
    String PROPERTY_Y = "Y";
    String TRANSLATION_X = "translationX";
    String TRANSLATION_Y = "translationY";
    String ROTATION = "rotation";
    String SCALE_X = "scaleX";
    String SCALE_Y = "scaleY";
    String ALPHA = "alpha";
}
