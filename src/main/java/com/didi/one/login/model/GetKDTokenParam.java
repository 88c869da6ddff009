package com.didi.one.login.model;

import java.util.HashMap;

/**
 * Query of the KD gateway token call.
 */
public class GetKDTokenParam extends HashMap<String, String> {
}
