// Stands in for a shared helper class of the shrunk build (text checks, field text, key hashing, Room query pooling).
package com.bumptech.glide;

import android.util.Patterns;
import android.widget.TextView;

import androidx.room.RoomSQLiteQuery;

import com.zalsator.meltavan.ui.login.NuxEditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public final class c_2 {
    /** Fails with the message when the value is null, else hands it back. */
    public static <T> T A(T value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /** The hashed form of a preference key: the hex SHA-256 of its UTF-8 bytes. */
    public static String B(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text as a String, null stays null. */
    public static String C(CharSequence text) {
        return text == null ? null : text.toString();
    }

    /** A pooled Room query for the SQL with room for count arguments. */
    public static RoomSQLiteQuery a(int count, String sql) {
        return RoomSQLiteQuery.acquire(sql, count);
    }

    /** Joins two texts with the separator; a blank side is left out. */
    public static String b(String first, String second, String separator) {
        if (u(first)) return u(second) ? "" : second;
        if (u(second)) return first;
        return first + separator + second;
    }

    /** Orders two names ignoring case; a null name sorts first. */
    public static int e(String a, String b) {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        return a.compareToIgnoreCase(b);
    }

    /** The error's class and message, for log lines. */
    public static String g(Throwable error) {
        return String.valueOf(error);
    }

    /** A phone number for display: ten digits become "(555) 123-4567", anything else stays as given. */
    public static String i(String phone) {
        String digits = z(phone).replaceFirst("^1(?=\\d{10}$)", "");
        if (digits.length() != 10) return phone;
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    /** The view's text, trimmed; no view gives an empty string. */
    public static String m(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString().trim();
    }

    /** The field's text, trimmed; no field gives an empty string. */
    public static String n(NuxEditText field) {
        return field == null || field.getText() == null ? "" : field.getText().trim();
    }

    public static String o(TextView view) {
        return m(view);
    }

    /** The view's text as typed, untrimmed; no view gives an empty string. */
    public static String p(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }

    /** True for null or empty text. */
    public static boolean t(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean u(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** A password meets the requirements: at least 8 characters with a letter and a digit. */
    public static boolean w(String password) {
        return password != null && password.length() >= 8
                && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    /** True for a well-formed email address. */
    public static boolean y(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /** Only the digits of the text; null gives an empty string. */
    public static String z(CharSequence text) {
        return text == null ? "" : text.toString().replaceAll("\\D", "");
    }
}
