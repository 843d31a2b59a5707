package android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A bitmap that can travel in an Intent as a Serializable: it is written as PNG bytes and decoded
 * again when read.
 */
public class SerialBitmap implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Bitmap is not Serializable, so the field is skipped by default serialization and written by
     * hand in writeObject and readObject.
     */
    private transient Bitmap bitmap;

    public SerialBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the pixels decode back exactly; Android ignores the quality value
        // for PNG. The bitmap must be non-null when the object is serialized.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The length prefix tells readObject how many bytes to read.
        out.writeInt(png.size());
        png.writeTo(out);
    }

    private void readObject(ObjectInputStream in) throws IOException {
        // Reads in the same order writeObject wrote: the int length, then exactly that many bytes.
        byte[] png = new byte[in.readInt()];
        in.readFully(png);
        // decodeByteArray returns null for bytes it cannot decode, and getBitmap then returns
        // null.
        bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
