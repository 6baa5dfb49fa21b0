// Stand-in for the Qiyu customer-service SDK's ConsultSource (com.qiyukf.unicorn.api): where a chat
// was opened from.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    /** The stand-in opens no chat, so the source is not kept. */
    public ConsultSource(String uri, String title, String custom) {
    }
}
