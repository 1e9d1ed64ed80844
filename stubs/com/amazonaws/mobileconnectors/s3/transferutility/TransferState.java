// Stand-in for the AWS SDK for Android (com.amazonaws): the states a stand-in transfer goes
// through.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
