/*
 * Heap-backed buffer whose storage is a pooled byte array, reached through idx so that the buffer
 * can start at an offset inside it. Instances come from the static RECYCLER through newInstance,
 * which resets the reference count and the maximum capacity. Multi-byte values are read and
 * written big-endian, most significant byte first. Bulk copies pick a path from the other buffer's
 * capabilities, and channel I/O works through ByteBuffer views whose position and limit select the
 * bytes.
 */
package unnamed;

import io.netty.util.Recycler;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;

final class HeapByteBuf extends PooledBuffer<byte[]> {

    private static final Recycler<HeapByteBuf> RECYCLER = new HeapBufferRecycler();

    @Override
    protected ByteBuffer toByteBuffer(byte[] b) {
        return wrap(b);
    }

    static HeapByteBuf newInstance(int maxCapacity) {
        // The recycler may return a previously used instance, so the reference count and max
        // capacity are set on every call rather than at construction.
        HeapByteBuf buf = RECYCLER.get();
        buf.setRefCnt(1);
        buf.maxCapacity(maxCapacity);
        return buf;
    }

    HeapByteBuf(Recycler.Handle recyclerHandle, int maxCapacity) {
        super(recyclerHandle, maxCapacity);
    }

    @Override
    public boolean isDirect() {
        return false;
    }

    @Override
    protected byte getByte(int index) {
        return memory[idx(index)];
    }

    @Override
    protected short getShort(int index) {
        index = idx(index);
        // Bytes 0x12 then 0x34 give 0x1234. The first byte is left unmasked because the cast to
        // short drops its sign-extended high bits.
        return (short) (memory[index] << 8 | memory[index + 1] & 0xFF);
    }

    @Override
    protected int getInt(int index) {
        index = idx(index);
        // Each byte is masked to stop sign extension; bytes 00 00 01 02 read as 258.
        return (memory[index] & 0xff) << 24 | (memory[index + 1] & 0xff) << 16 | (memory[index + 2] & 0xff) << 8 | memory[index + 3] & 0xFF;
    }

    @Override
    protected long getLong(int index) {
        index = idx(index);
        // The masks use long constants so shifts of 32 or more act on 64 bits; an int shifted by
        // 56 would really shift by 24.
        return (memory[index] & 0xffL) << 56
                | (memory[index + 1] & 0xffL) << 48 | (memory[index + 2] & 0xffL) << 40
                | (memory[index + 3] & 0xffL) << 32 | (memory[index + 4] & 0xffL) << 24
                | (memory[index + 5] & 0xffL) << 16 | (memory[index + 6] & 0xffL) << 8
                | memory[index + 7] & 0xFF;
    }

    @Override
    public DataBuffer getBytes(int index, DataBuffer dst, int dstIndex, int length) {
        checkDstIndex(index, length, dstIndex, dst.capacity());
        // memoryAddress is only asked for after hasMemoryAddress is true, since buffers like this
        // one throw otherwise.
        if (dst.hasMemoryAddress()) {
            // Copy to the memory address directly.
            MemoryUtil.a(memory, idx(index),
                    dst.memoryAddress() + dstIndex, length);
        } else if (dst.hasArray()) {
            // Copy to the array directly.
            getBytes(index, dst.array(), dst.arrayOffset() + dstIndex, length);
        } else {
            // Fallback to general implementation.
            dst.setBytes(dstIndex, memory, idx(index), length);
        }
        return this;
    }

    @Override
    public DataBuffer getBytes(int index, byte[] dst, int dstIndex, int length) {
        checkDstIndex(index, length, dstIndex, dst.length);
        System.arraycopy(memory, idx(index), dst, dstIndex, length);
        return this;
    }

    @Override
    public int getBytes(int index, GatheringByteChannel out, int length) throws IOException {
        return writeTo(index, out, length, false);
    }

    private int writeTo(int index, GatheringByteChannel out, int length, boolean internal) throws IOException {
        checkIndex(index, length);
        index = idx(index);
        // Casting to Buffer calls Buffer's clear, position and limit, which return Buffer on every
        // Java version. clear first resets the limit to capacity, so position(index) cannot fail
        // against an old limit. If idx gives 20 and length is 10, the channel sees bytes 20 to 29.
        // Internal writes reuse the cached buffer; the others use a fresh wrap that leaves it
        // untouched.
        return out.write((ByteBuffer) ((Buffer) (internal ? cachedNioBuffer() : ByteBuffer.wrap(memory)))
                .clear().position(index).limit(index + length));
    }

    @Override
    public int writeBytes(GatheringByteChannel out, int length) throws IOException {
        checkReadableBytes(length);
        // A channel may write fewer than length bytes, so readerIndex moves only by the count
        // returned.
        int written = writeTo(readerIndex, out, length, true);
        readerIndex += written;
        return written;
    }

    @Override
    protected void setByte(int index, int value) {
        memory[idx(index)] = (byte) value;
    }

    @Override
    protected void setShort(int index, int value) {
        index = idx(index);
        // Writes big-endian to match getShort: 0x1234 stores 0x12 then 0x34, and bits above 16 are
        // dropped.
        memory[index] = (byte) (value >>> 8);
        memory[index + 1] = (byte) value;
    }

    @Override
    protected void setInt(int index, int value) {
        index = idx(index);
        // Same order as getInt; each cast keeps the low 8 bits of the shifted value.
        memory[index] = (byte) (value >>> 24);
        memory[index + 1] = (byte) (value >>> 16);
        memory[index + 2] = (byte) (value >>> 8);
        memory[index + 3] = (byte) value;
    }

    @Override
    protected void setLong(int index, long value) {
        index = idx(index);
        memory[index] = (byte) (value >>> 56);
        memory[index + 1] = (byte) (value >>> 48);
        memory[index + 2] = (byte) (value >>> 40);
        memory[index + 3] = (byte) (value >>> 32);
        memory[index + 4] = (byte) (value >>> 24);
        memory[index + 5] = (byte) (value >>> 16);
        memory[index + 6] = (byte) (value >>> 8);
        memory[index + 7] = (byte) value;
    }

    @Override
    public DataBuffer setBytes(int index, DataBuffer src, int srcIndex, int length) {
        checkSrcIndex(index, length, srcIndex, src.capacity());
        if (src.hasMemoryAddress()) {
            // Copy from the memory address directly.
            MemoryUtil.a(src.memoryAddress() + srcIndex, memory, idx(index), length);
        } else if (src.hasArray()) {
            // Copy from the array directly.
            setBytes(index, src.array(), src.arrayOffset() + srcIndex, length);
        } else {
            // Fallback to general implementation.
            src.getBytes(srcIndex, memory, idx(index), length);
        }
        return this;
    }

    @Override
    public DataBuffer setBytes(int index, byte[] src, int srcIndex, int length) {
        checkSrcIndex(index, length, srcIndex, src.length);
        System.arraycopy(src, srcIndex, memory, idx(index), length);
        return this;
    }

    @Override
    public int readFromChannel(int index, ScatteringByteChannel in, int length) throws IOException {
        checkIndex(index, length);
        index = idx(index);
        // Stays -1 if the channel is closed, so a closed channel reports -1 instead of throwing.
        // Otherwise read returns the count, or -1 at end of stream.
        int read = -1;
        try {
            read = in.read((ByteBuffer) ((Buffer) cachedNioBuffer()).clear().position(index).limit(index + length));
        }catch (ClosedChannelException e){
            return read;
        }
        return read;
    }

    @Override
    public int nioBufferCount() {
        return 1;
    }

    @Override
    public ByteBuffer[] nioBuffers(int index, int length) {
        return new ByteBuffer[] { nioBuffer(index, length) };
    }

    @Override
    public ByteBuffer nioBuffer(int index, int length) {
        checkIndex(index, length);
        index = idx(index);
        // slice makes position 0 of the result the byte at index and shares the array, so writes
        // through it change this buffer.
        return ByteBuffer.wrap(memory, index, length).slice();
    }

    @Override
    public ByteBuffer internalNioBuffer(int index, int length) {
        checkIndex(index, length);
        index = idx(index);
        // Returns the cached buffer itself, so the view holds only until the next call that
        // repositions it.
        return (ByteBuffer) ((Buffer) cachedNioBuffer()).clear().position(index).limit(index + length);
    }

    @Override
    public boolean hasArray() {
        return true;
    }

    @Override
    public byte[] array() {
        // ensureAccessible runs before the array is exposed. Index 0 of this buffer sits at
        // arrayOffset in it, as getBytes and setBytes assume for other buffers.
        ensureAccessible();
        return memory;
    }

    @Override
    public int arrayOffset() {
        return offset;
    }

    @Override
    public boolean hasMemoryAddress() {
        return false;
    }

    @Override
    public long memoryAddress() {
        // hasMemoryAddress returns false, so callers check that before asking.
        throw new UnsupportedOperationException();
    }

    protected ByteBuffer wrap(byte[] array) {
        return ByteBuffer.wrap(array);
    }

    @Override
    protected Recycler<?> getRecycler() {
        return RECYCLER;
    }
}
