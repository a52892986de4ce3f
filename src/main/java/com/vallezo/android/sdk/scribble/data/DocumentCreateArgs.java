/*
 * Chainable holder for document creation options: each setter assigns one public field and returns
 * the same instance. associationType starts at 0, and the other fields keep Java defaults until
 * set.
 */
package com.vallezo.android.sdk.scribble.data;

public class DocumentCreateArgs {

    public int encryptionType;
    public String digest;
    public int associationType = 0;
    public String associationId;

    public DocumentCreateArgs setDigest(String digest) {
        this.digest = digest;
        return this;
    }

    public DocumentCreateArgs setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
        return this;
    }

    public DocumentCreateArgs setAssociationType(int associationType) {
        this.associationType = associationType;
        return this;
    }

    public DocumentCreateArgs setAssociationId(String associationId) {
        this.associationId = associationId;
        return this;
    }
}
