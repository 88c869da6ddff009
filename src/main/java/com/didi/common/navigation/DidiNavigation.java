package com.didi.common.navigation;

/** The navigation a shared-ride driver display pauses for and resumes after. */
public class DidiNavigation {
}
