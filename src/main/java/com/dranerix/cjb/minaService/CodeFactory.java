/*
 * Sets up UTF-8 text-line framing: outgoing messages end in "\n", incoming lines may end in "\n"
 * or "\r\n", and each direction caps a line at 64 * 1024 = 65536.
 */
package com.dranerix.cjb.minaService;

import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

import java.nio.charset.Charset;

/**
 * 文本编解码：UTF-8，一行一条消息，心跳过滤器拿到的是完整的字符串
 */
public class CodeFactory extends TextLineCodecFactory {

    public CodeFactory() {
        super(Charset.forName("UTF-8"), LineDelimiter.UNIX, LineDelimiter.AUTO);
        setDecoderMaxLineLength(64 * 1024);
        setEncoderMaxLineLength(64 * 1024);
    }
}
