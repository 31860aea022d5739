/*
 * Names fourteen HTTP/2 error kinds as enum constants, each with its ordinal fixed by declaration
 * order.
 */
package http2;

public enum Http2ErrorCode {
	NO_ERROR, PROTOCOL_ERROR, INTERNAL_ERROR, FLOW_CONTROL_ERROR, SETTINGS_TIMEOUT, STREAM_CLOSED, FRAME_SIZE_ERROR, REFUSED_STREAM, CANCEL,
	COMPRESSION_ERROR, CONNECT_ERROR, ENHANCE_YOUR_CALM, INADEQUATE_SECURITY, HTTP_1_1_REQUIRED;

	private Http2ErrorCode() {
	}

}
