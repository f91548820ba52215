/*
 * Sends one local file to the server as a single framed message. The constructor opens the file
 * read-only. startConnector opens the socket, maps the file and copies it into an in-memory frame.
 * The parent's send then pulls that frame in 8 KiB chunks through getWritableDataOnce, and
 * stopConnector closes the socket and then the file.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.core.util.Assert;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * @Description 文件连接
 */
public class FileTcpConnector extends AbstractTcpConnector {
	/** 读取文件时数据包的大小 */
	protected static final int FILE_PACKAGE_SIZE_ONCE = 8 * 1024;

	/**
	 * 1 MiB; at 8 KiB per chunk, ProgressWriteCallback reports every 128 chunks.
	 */
	public static final int PROGRESS_PHASE_VALUE = 1 * 1024 * 1024;
	private static final String FILE_PREFIX = "file";

	/** 文件的总大小 */
	private long totalFileSize = 0;
	private String showFilename = null;
	private ByteBuffer sendFileData = null;
	private int sendFileDataSize = 0;

	private RandomAccessFile raf;

	private FileChannel fc;

	/**
	 * @param filePathAndName
	 *            文件所在路径和文件名
	 * @param writeCallback
	 *            回调
	 */
	public FileTcpConnector(final String filePathAndName,
			final WriteCallback writeCallback) {
		Assert.notEmpty(filePathAndName);

		this.setWriteCallback(writeCallback);
		try {
			this.showFilename = new File(filePathAndName).getName();
			raf = new RandomAccessFile(filePathAndName, "r");
			fc = raf.getChannel();
		} catch (FileNotFoundException exp) {
			throw new RuntimeException("file not found: " + filePathAndName);
		}
	}

	/** 测试 */
	public static void main(String[] args) throws Exception {
		FileTcpConnector connector;
		String path = "d:/sso-1.jpg";

		connector = new FileTcpConnector(path, null);

		connector.setAddress(new DefaultAddress().setHost("127.0.0.1"));
		connector.start();
		byte[] buff = (byte[]) connector.send(null);
		System.out.println("result = " + new String(buff));

		connector.stop();
		System.out
				.println("------> 共发送数据大小: " + connector.getCurrentTotalWrite());
	}

	protected void destroyFileInfo() throws Exception {
		fc.close();
		raf.close();
		if (sendFileData != null) {
			sendFileData.clear();
			sendFileData = null;
		}
	}

	@Override
	protected long getTotalWritableSize() {
		// 长度（4个字节） + 文件标识 + 文件名称（长度（4个字节）+名称） + 文件大小（长度（4个字节） + 数据）
		return AbstractConnector.RECEIVED_COUNT_SIZE + sendFileDataSize;
	}

	@Override
	protected ByteBuffer getWritableDataOnce(long totalWriteSize) {
		byte[] reload = new byte[FILE_PACKAGE_SIZE_ONCE];

		// Data comes from sendFileData's own position, so calls must follow the order in which
		// chunks are sent; totalWriteSize only sets the chunk size. A 20000-byte frame is sent as
		// chunks of 8192, 8192 and 3616 bytes.
		long needWriteSize = getTotalWritableSize() - totalWriteSize;
		if (needWriteSize < FILE_PACKAGE_SIZE_ONCE) {
			reload = new byte[(int) needWriteSize];
			sendFileData.get(reload);
		} else {
			sendFileData.get(reload);
		}

		return ByteBuffer.wrap(reload);
	}

	protected void mapFileInfo() throws Exception {
		if (totalFileSize == 0) {
			totalFileSize = fc.size();
		}
		MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, totalFileSize);

		byte[] filename = showFilename.getBytes();
		// A relative get of an empty array moves nothing and returns the mapped buffer itself, so
		// fileData is the whole file from position 0.
		ByteBuffer fileData = mbb.get(new byte[0]);// 得到整个文件的数据

		// 长度（4个字节） + 文件标识 + 文件名称（长度（4个字节）+名称） + 文件大小（长度（4个字节） + 数据）
		sendFileDataSize = FILE_PREFIX.length() + Integer.BYTES
				+ filename.length + Integer.BYTES + (int) totalFileSize;
		// The frame is: int length, the 4 ASCII bytes of FILE_PREFIX, int name length, the name
		// bytes in the platform charset, int file size, then the file bytes. For name "a.jpg" and
		// a 100-byte file, sendFileDataSize is 4+4+5+4+100 = 117, and the buffer holds 121, which
		// matches getTotalWritableSize.
		sendFileData = ByteBuffer.allocate(sendFileDataSize
				+ Integer.BYTES);

		sendFileData.putInt(sendFileDataSize);
		sendFileData.put(FILE_PREFIX.getBytes());
		sendFileData.putInt(filename.length);
		sendFileData.put(filename);

		sendFileData.putInt((int) totalFileSize);// 文件长度
		sendFileData.put(fileData);
		sendFileData.flip();
	}

	@Override
	protected void startConnector() throws Exception {
		super.startConnector();
		// The file is mapped only on start, so getTotalWritableSize returns 4 until then.
		mapFileInfo();
	}

	@Override
	protected void stopConnector() throws Exception {
		super.stopConnector();
		destroyFileInfo();
	}

	protected static class ProgressWriteCallback implements WriteCallback {

		public boolean isCondition(long currentIndex, long totalSize) {
			// True at offsets 0, 1048576, 2097152 and so on. With 8192-byte chunks, offsets land
			// exactly on these multiples.
			return currentIndex % PROGRESS_PHASE_VALUE == 0;
		}

		public long postWrite(long currentIndex, long totalSize) {
			return 0;
		}

		public long preWrite(long currentIndex, long totalSize) {
			System.out.println("totalRead = " + currentIndex
					+ ", totalWritableSize = " + totalSize);
			// For example, 1048576 of 4194304 prints 25.0 %.
			System.out.println("文件复制进度："
					+ ((float) currentIndex / (float) totalSize * 100) + " %");
			return 0;
		}

	}
}
