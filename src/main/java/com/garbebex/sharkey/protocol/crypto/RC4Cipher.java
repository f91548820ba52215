/*
 * Symmetric stream cipher over a 32-entry state. initState mixes the key into a fixed starting
 * table. transform then XORs each data byte with a state entry and feeds the previous ciphertext
 * byte back into the index. Encrypt and decrypt share one routine and differ only in where that
 * feedback byte is read.
 */
package com.garbebex.sharkey.protocol.crypto;

public class RC4Cipher implements CipherAlgorithm {
	private static final int STATE_SIZE = 32;

	private static byte[] initState(byte[] key) {
		byte[] state = new byte[32];

		for (int i = 0; i < 32; ++i) {
			// The starting table is i*i+1 truncated to a byte. Example: i=3 gives 10, and i=16
			// gives 257, stored as 1.
			state[i] = (byte) (i * i + 1);
		}

		// A null or empty key makes initState return null instead of a state.
		if (key != null && key.length != 0) {
			int keyIndex = 0;
			int j = 0;

			for (int i = 0; i < 32; ++i) {
				// The sum is masked to a byte and then reduced mod 32, so j stays within 0..31.
				// The key is reused cyclically when it is shorter than 32 bytes.
				j = (j + ((key[keyIndex] & 255) + (state[i] & 255))
						& 255) % 32;
				byte tmp = state[i];
				state[i] = state[j];
				state[j] = tmp;
				keyIndex = (keyIndex + 1) % key.length;
			}

			return state;
		} else {
			return null;
		}
	}

	private static byte[] transform(byte[] data, byte[] key, boolean encrypt) {
		// A fresh state is built on each call, so every body starts from the same key schedule.
		byte[] state = initState(key);
		byte[] out = new byte[data.length];
		// Previous ciphertext byte, mixed into the next index
		int feedback = 0;
		int j = 0;
		int i = 0;
		for (int n = 0; n < data.length; ++n) {
			i = (i + 1) % 32;
			j = (feedback + (j + (state[i] & 255))) % 32;
			byte tmp = state[i];
			state[i] = state[j];
			state[j] = tmp;
			int k = ((state[i] & 255) + (state[j] & 255)) % 32;
			// Feedback is always the ciphertext byte: it comes from the output when encrypting and
			// from the input when decrypting. Both sides therefore evolve the same state, and
			// decryption restores the plaintext.
			if (encrypt) {
				out[n] = (byte) (data[n] ^ state[k]);
				feedback = out[n] & 255;
			} else {
				feedback = data[n] & 255;
				out[n] = (byte) (state[k] ^ data[n]);
			}
		}

		return out;
	}

	@Override
	public byte[] decrypt(byte[] data, byte[] key) {
		return transform(data, key, false);
	}

	@Override
	public byte[] encrypt(byte[] data, byte[] key) {
		return transform(data, key, true);
	}
}
