// Stand-in for the SWIG director base (com.didi.hawiinav.swig) through which the native route-guidance engine calls
// the app back (its RGCallback_* guidance events); the engine stand-in raises none yet.
package com.didi.hawiinav.swig;

public class rg_api_callback {
    public int RGCallback_AnalysisLog(byte[] server, SWIGTYPE_p_p_char logKey, SWIGTYPE_p_p_char values, byte[] ttsTextName, SWIGTYPE_p_unsigned_short ttsTextContent) {
        return 0;
    }

    public int RGCallback_BehaviorHappen(RGBIInfo_t info) {
        return 0;
    }

    public int RGCallback_DisplayHappen(RGDIInfo_t info, byte[] pszEventId, RGDisplayItemHappenKind type) {
        return 0;
    }

    public int RGCallback_OnDiscardRoute() {
        return 0;
    }

    public int RGCallback_OnTrafficLightsPosUpdated(int statusAlarm) {
        return 0;
    }

    public int RGCallback_ReadyToAddRoute(int passForkPoint, byte[] replenishID) {
        return 0;
    }

    public int RGCallback_VDRInfo(VDRLinkInfo_t info, int tunnelFlag) {
        return 0;
    }

    public int RGCallback_VoiceHappen(SWIGTYPE_p_unsigned_short content, byte[] ttsName, RGVIPrefixKindEnum prefixType, RGVoicePriorityEnum priority, RGVoiceTargetKindEnum targetType) {
        return 0;
    }
}
