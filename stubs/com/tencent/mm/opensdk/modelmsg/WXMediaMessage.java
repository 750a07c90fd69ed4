// Stand-in for the WeChat open SDK (not the real SDK): a shared message around one media object.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    /** What a message carries: text, an image or a webpage. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
