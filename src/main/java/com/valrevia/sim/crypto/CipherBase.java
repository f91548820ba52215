package com.valrevia.sim.crypto;

/**
 * 对称加解密：数据按 blockSize 分块，密钥取前 keyLen 字节；mode 0 为 ECB，其它为 CBC（iv 为初始向量）。
 */
public interface CipherBase {

    byte[] encrypt(byte[] data, int blockSize, byte[] key, int keyLen, int mode, byte[] iv);

    byte[] decrypt(byte[] data, int blockSize, byte[] key, int keyLen, int mode, byte[] iv);
}
