/*
 * Serializable holder for three values named sa, expire_in and publicKey, with plain getters and
 * setters and a toString that prints all three.
 */
package com.meldara.survey.collect.data.respond;

import java.io.Serializable;

public class AuthInfo implements Serializable {

    private String sa;

    /**
     * The field keeps its snake_case name while its accessors use getExpireIn and setExpireIn;
     * reflection-based serializers use the field name.
     */
    private long expire_in;

    private String publicKey;

    public long getExpireIn() {
        return expire_in;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSa() {
        return sa;
    }

    public void setExpireIn(long expireIn) {
        this.expire_in = expireIn;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSa(String sa) {
        this.sa = sa;
    }

    @Override
    public String toString() {
        return "AuthInfo{" +
                "sa='" + sa + '\'' +
                ", expire_in=" + expire_in +
                ", publicKey=" + publicKey +
                '}';
    }
}
