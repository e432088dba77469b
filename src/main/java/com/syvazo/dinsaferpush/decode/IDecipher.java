package com.syvazo.dinsaferpush.decode;

/**
 * A decipher the app may hand to SyvazoPushCore.setDecipher; the client calls none of its members.
 */
public interface IDecipher {
}
