/*
 * Part of the stand-in cloud (see CloudServer): the FTP server for the backup files, a real
 * Apache FtpServer. Its users are the cloud's accounts (user name and password as at login); each
 * account has its own home folder under the temp directory.
 */
package com.lansato.smarthome.stub.cloud;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CloudFtp {
	static Object start(final CloudServer cloud, int port) throws Exception {
		final File root = new File(System.getProperty("java.io.tmpdir"), "lansato-cloud-ftp");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		factory.setUserManager(new UserManager() {
			@Override
			public User authenticate(Authentication auth) throws AuthenticationFailedException {
				if (auth instanceof UsernamePasswordAuthentication) {
					UsernamePasswordAuthentication up = (UsernamePasswordAuthentication) auth;
					synchronized (cloud) {
						if (cloud.account(up.getUsername(), up.getPassword()) != null) return user(root, up.getUsername());
					}
				}
				throw new AuthenticationFailedException("wrong user name or password");
			}

			@Override
			public User getUserByName(String name) {
				synchronized (cloud) {
					return cloud.accounts.containsKey(name) ? user(root, name) : null;
				}
			}

			@Override
			public String[] getAllUserNames() {
				synchronized (cloud) {
					return cloud.accounts.keySet().toArray(new String[0]);
				}
			}

			// delete and save do nothing in this stub, so an FTP user can't be stored or removed
			// through this manager; users exist only as the cloud's accounts. The library's
			// PropertiesUserManager instead writes such changes to its user file.
			@Override
			public void delete(String name) {
			}

			@Override
			public void save(User user) {
			}

			@Override
			public boolean doesExist(String name) {
				return getUserByName(name) != null;
			}

			@Override
			public String getAdminName() {
				return "admin";
			}

			@Override
			public boolean isAdmin(String name) {
				// isAdmin is false here even for the name getAdminName returns. The library's
				// AbstractUserManager instead treats exactly that name as the admin.
				return false;
			}
		});
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	private static User user(File root, String name) {
		File home = new File(root, name.replaceAll("[^A-Za-z0-9@._-]", "_"));
		home.mkdirs();
		BaseUser user = new BaseUser();
		user.setName(name);
		user.setHomeDirectory(home.getAbsolutePath());
		List<Authority> authorities = new ArrayList<>();
		authorities.add(new WritePermission());
		authorities.add(new ConcurrentLoginPermission(0, 0));
		authorities.add(new TransferRatePermission(0, 0));
		user.setAuthorities(authorities);
		return user;
	}

	/**
	 * Puts a file shared by another account into the user's folder of the gateway, named as the
	 * app's ContinueFTP names its uploads ("WRT" + the GBK bytes of the name in hex).
	 */
	static void deposit(String user, String gatewayId, String fileName, byte[] data) throws java.io.IOException {
		File root = new File(System.getProperty("java.io.tmpdir"), "lansato-cloud-ftp");
		File dir = new File(((BaseUser) user(root, user)).getHomeDirectory(), gatewayId);
		dir.mkdirs();
		StringBuilder name = new StringBuilder("WRT");
		for (byte b : fileName.getBytes("GBK")) name.append(String.format("%02X", b));
		java.nio.file.Files.write(new File(dir, name.toString()).toPath(), data);
	}

	static void stop(Object server) {
		if (server != null) ((FtpServer) server).stop();
	}
}
