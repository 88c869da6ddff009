// Stand-in for the native map engine's route label record (com.didi.map.base): the labels the engine places along a
// route line. The engine stand-in places none.
package com.didi.map.base;

public class TextLableOnRoute {
}
