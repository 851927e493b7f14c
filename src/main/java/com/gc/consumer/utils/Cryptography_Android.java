package com.gc.consumer.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cryptography_Android {

    public static String initVector = "SampleEnDcVector";
    public static String keyy = "YOUR_32_BYTE_ENCRYPTION_KEY_HERE";


    /**
     * Encrypts the text with AES/CBC and returns it Base64-encoded.
     *
     * @param value    param value.
     * @param InputKey param input key
     * @return text data
     * @throws UnsupportedEncodingException          unsupported encoding exception
     * @throws InvalidAlgorithmParameterException    invalid algorithm parameter exception
     * @throws InvalidKeyException                   invalid key exception.
     * @throws NoSuchAlgorithmException              no such algorithm exception.
     * @throws BadPaddingException                   bad padding exception.
     * @throws IllegalBlockSizeException             illegal block size exception.
     * @throws NoSuchPaddingException                no such padding exception.
     */
    public static String Encrypt(String value, String InputKey) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] raw = new byte[16];

        byte [] key_bytes_temp = InputKey.getBytes("UTF-8");

        if(key_bytes_temp.length <= raw.length){
            System.arraycopy(key_bytes_temp, 0, raw, 0, key_bytes_temp.length);
        }else{
            System.arraycopy(key_bytes_temp, 0, raw, 0, raw.length);
        }

        SecretKeySpec skeySpec = new SecretKeySpec(InputKey.getBytes("UTF-8"), "AES");
        IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));

        byte b[] = Base64.encode(encrypted, Base64.NO_WRAP);
        String encrypted_string = new String(b, "UTF-8");


        return encrypted_string;
    }

    /**
     * Decrypts Base64-encoded AES/CBC text.
     *
     * @param value    param value.
     * @param InputKey param InputKey.
     * @return return data
     * @throws UnsupportedEncodingException          unsupported encoding exception
     * @throws InvalidAlgorithmParameterException    invalid algorithm parameter exception
     * @throws InvalidKeyException                   invalid key exception.
     * @throws NoSuchAlgorithmException              no such algorithm exception.
     * @throws NoSuchPaddingException                no such padding exception.
     */

    public static String Decrypt(String value, String InputKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] raw = new byte[16];

        byte[] key_bytes_temp = InputKey.getBytes("UTF-8");

        if (key_bytes_temp.length <= raw.length) {
            System.arraycopy(key_bytes_temp, 0, raw, 0, key_bytes_temp.length);
        } else {
            System.arraycopy(key_bytes_temp, 0, raw, 0, raw.length);
        }


        SecretKeySpec skeySpec = new SecretKeySpec(InputKey.getBytes("UTF-8"), "AES");
        IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] encrypted = new byte[0];
        try {
            encrypted = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
        } catch (Exception ex) {
            Logger.e("Erron in Decryption", ex.toString());
        }
        String decodedString = new String(encrypted, "UTF-8");

        return decodedString;
    }


    // it returns encrypted data.
    public static String encryptMessage(String value) {
        String encryptedValue = "";
        try {
            encryptedValue = Encrypt(value, keyy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedValue;
    }

    // it returns decrypted data.
    public static String decryptMessage(String textEncrypted) {
        String decryptedValue = "";
        try {
            decryptedValue = Decrypt(textEncrypted, keyy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedValue;
    }


}
