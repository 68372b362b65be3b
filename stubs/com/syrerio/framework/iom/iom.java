// Stand-in for the management framework's iom byte channel (outside host): buffers what is sent in memory and hands it to whoever reads by key.
package com.syrerio.framework.iom;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A one-way channel. The sender passes getKey() to the receiver, then opens the channel, sends
 * blocks and closes it; an empty block or close() ends the transfer. The receiver takes the bytes
 * with {@link #read(String, long)}.
 */
public class iom {

    private static final Map<String, iom> channels = new HashMap<String, iom>();
    private static long counter = 0;

    private final String key;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private boolean ended = false;

    public iom() {
        synchronized (channels) {
            key = "IOM:" + (++counter);
            channels.put(key, this);
        }
    }

    public byte[] getKey() {
        return key.getBytes(StandardCharsets.US_ASCII);
    }

    /** Nothing to wait for: the bytes are kept until the receiver reads them. */
    public void open(int timeout) {
    }

    public synchronized void send(byte[] block) {
        if (block.length == 0)
            ended = true;
        else
            data.write(block, 0, block.length);
        notifyAll();
    }

    public synchronized void close() {
        ended = true;
        notifyAll();
    }

    /**
     * Waits up to timeoutMillis for the transfer on the channel with this key to end and hands its
     * bytes over (the channel is then forgotten). Null for an unknown key or when time runs out.
     */
    public static byte[] read(String key, long timeoutMillis) throws InterruptedException {
        iom channel;
        synchronized (channels) {
            channel = channels.get(key);
        }
        if (channel == null)
            return null;
        synchronized (channel) {
            long deadline = System.currentTimeMillis() + timeoutMillis;
            long left = timeoutMillis;
            while (!channel.ended && left > 0) {
                channel.wait(left);
                left = deadline - System.currentTimeMillis();
            }
            if (!channel.ended)
                return null;
        }
        synchronized (channels) {
            channels.remove(key);
        }
        return channel.data.toByteArray();
    }
}
