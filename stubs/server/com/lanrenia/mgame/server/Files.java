package com.lanrenia.mgame.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the files of the app's server, made in memory: a small APK (a zip holding an
 * AndroidManifest.xml and a classes.dex) and solid-colour placeholder PNGs.
 */
final class Files {

    private Files() {
    }

    /** 96x96, banners 360x150, screenshots and the start image 180x320, coloured by the name. */
    static byte[] png(String name) {
        int w = name.startsWith("banner") ? 360 : name.matches("shot.*|start") ? 180 : 96;
        int h = name.startsWith("banner") ? 150 : w == 180 ? 320 : 96;
        int rgb = 0x404040 + (name.hashCode() & 0x7f7f7f);
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (w * 3 + 1);
            // each row: filter 0, then r, g, b per pixel
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - (x - 1) % 3 * 8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // IHDR: size, 8 bits, truecolour
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] body = ByteBuffer.allocate(4 + data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).array();
        CRC32 crc = new CRC32();
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** An APK of a package: its manifest (as text) and a 64 KB dex with a valid header. */
    static byte[] apk(String pkg, int versionCode, String versionName) {
        String manifest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<manifest xmlns:android="
                + "\"http://schemas.android.com/apk/res/android\" package=\"" + pkg + "\" android:versionCode=\""
                + versionCode + "\" android:versionName=\"" + versionName + "\">\n    <application />\n</manifest>\n";
        byte[] dex = dex(64 * 1024);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            ZipEntry entry = new ZipEntry("classes.dex");
            CRC32 crc = new CRC32();
            crc.update(dex);
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(dex.length);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(dex);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Magic, Adler-32 checksum, SHA-1, file size, header size and endian tag; the rest zero. */
    private static byte[] dex(int size) {
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        b.put("dex\n035\0".getBytes(StandardCharsets.US_ASCII)).putInt(32, size).putInt(36, 0x70).putInt(40, 0x12345678);
        byte[] d = b.array();
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(d, 32, size - 32);
            System.arraycopy(sha1.digest(), 0, d, 12, 20);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Adler32 adler = new Adler32();
        adler.update(d, 12, size - 12);
        b.putInt(8, (int) adler.getValue());
        return d;
    }
}
