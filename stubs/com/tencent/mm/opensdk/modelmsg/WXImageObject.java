// Stand-in for the WeChat open SDK (not the real SDK): an image's encoded bytes to share.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
}
