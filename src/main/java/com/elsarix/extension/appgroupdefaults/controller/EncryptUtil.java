/*
 * Turns a salt into an AES key and encrypts or decrypts UTF-8 strings with it in CBC mode.
 * Encrypt's output is exactly what decrypt expects: the 16-byte IV followed by the cipher text.
 */
package com.elsarix.extension.appgroupdefaults.controller;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the stored values. The key depends on the salt alone, so every app of the group that
 * holds the same secret reads what the others wrote. The random IV is kept in front of the cipher
 * text.
 */
public class EncryptUtil
{
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int    IV_LENGTH      = 16;


    public static SecretKey generateKey( String salt ) throws Exception
    {
        // SHA-256 gives 32 bytes, so the key is AES-256, and the same salt always gives the same
        // key.
        byte[] digest = MessageDigest.getInstance( "SHA-256" ).digest( salt.getBytes( StandardCharsets.UTF_8 ) );
        return new SecretKeySpec( digest, "AES" );
    }


    public static byte[] encrypt( String plain, SecretKey secret ) throws Exception
    {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes( iv );
        Cipher cipher = Cipher.getInstance( TRANSFORMATION );
        cipher.init( Cipher.ENCRYPT_MODE, secret, new IvParameterSpec( iv ) );
        byte[] encrypted = cipher.doFinal( plain.getBytes( StandardCharsets.UTF_8 ) );

        // For "12", the 2 UTF-8 bytes pad to one 16-byte block, giving 16 + 16 = 32 bytes. A
        // 16-byte text gains a whole padding block and gives 48.
        byte[] result = Arrays.copyOf( iv, IV_LENGTH + encrypted.length );
        System.arraycopy( encrypted, 0, result, IV_LENGTH, encrypted.length );
        return result;
    }


    public static String decrypt( byte[] cipherBytes, SecretKey secret ) throws Exception
    {
        Cipher cipher = Cipher.getInstance( TRANSFORMATION );
        // Input shorter than 16 bytes cannot hold an IV and is refused here; a wrong key or
        // altered bytes fail in doFinal or give other text.
        cipher.init( Cipher.DECRYPT_MODE, secret, new IvParameterSpec( cipherBytes, 0, IV_LENGTH ) );
        byte[] plain = cipher.doFinal( cipherBytes, IV_LENGTH, cipherBytes.length - IV_LENGTH );
        return new String( plain, StandardCharsets.UTF_8 );
    }
}
