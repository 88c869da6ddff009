package com.didi.one.login.model;

import java.util.HashMap;

/**
 * Body of the KD gateway token call (each field is encoded by KDJsonSerializer).
 */
public class PostLoginKDParam extends HashMap<String, String> {
}
