package com.belvator.techexcel.tool;

/**
 * What an upload of a document tells its caller, step by step.
 */
public class DocumentUploadTool {

    public interface DocUploadDetailLinstener {
        void uploadStart();

        /** Percent of the file sent so far. */
        void uploadFile(int progress);

        /** Percent of the server's conversion of the file. */
        void convertFile(int progress);

        /** The server's record of the new document. */
        void uploadFinished(Object result);

        void uploadError(String error);
    }
}
