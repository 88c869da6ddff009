package app.talravan;

/** What a probe request got back: code 0 when the request went through, and the HTTP status. */
final class ProbeResponse {
    int code;
    int httpStatus;
}
