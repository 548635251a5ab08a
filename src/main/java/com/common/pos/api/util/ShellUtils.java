package com.common.pos.api.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 执行shell命令
 */
public class ShellUtils {

	private ShellUtils() {
	}

	public static CommandResult execCommand(String command, boolean isRoot) {
		return execCommand(new String[] { command }, isRoot);
	}

	/**
	 * 在su（isRoot）或sh中逐行执行命令，然后退出并等待
	 * @param commands 命令，每条一行
	 * @param isRoot   是否以root执行
	 * @return         退出码与标准输出
	 */
	public static CommandResult execCommand(String[] commands, boolean isRoot) {
		int result = -1;
		String successMsg = null;
		Process process = null;
		try {
			// Standard error is not read, so it goes to the null device and cannot fill a pipe.
			process = new ProcessBuilder(isRoot ? "su" : "sh")
					.redirectError(ProcessBuilder.Redirect.to(new File("/dev/null"))).start();
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			for (String command : commands) {
				if (command != null) {
					os.write(command.getBytes());
					os.writeBytes("\n");
				}
			}
			os.writeBytes("exit\n");
			os.flush();
			os.close();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = process.getInputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			result = process.waitFor();

			// Nothing printed gives null, and only the trailing newlines are trimmed.
			String msg = out.toString().replaceAll("\n+$", "");
			if (!msg.isEmpty()) {
				successMsg = msg;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return new CommandResult(result, successMsg);
	}

	/**
	 * 命令执行结果
	 */
	public static class CommandResult {

		/** 退出码，-1表示命令无法执行 */
		public int result;

		/** 标准输出，没有输出时为null */
		public String successMsg;

		public CommandResult(int result, String successMsg) {
			this.result = result;
			this.successMsg = successMsg;
		}
	}
}
