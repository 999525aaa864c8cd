package com.renleren.kerala;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Runs stubs/newsfeed/NewsFeedServer.java on a news file that the tests write. */
class NewsFeed {
	private final File news;
	private final Process server;

	NewsFeed(String... items) throws Exception {
		news = File.createTempFile("news", ".txt");
		write(items);
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/newsfeed/NewsFeedServer.java", news.getPath()).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		for (String line = out.readLine(); !line.startsWith("News feed stand-in on"); line = out.readLine()) {
			System.out.println(line);
		}
		new Thread(() -> out.lines().forEach(System.out::println)).start();
	}

	void write(String... items) throws Exception {
		Files.write(news.toPath(), String.join("\n", items).getBytes("UTF-8"));
	}

	void stop() throws InterruptedException {
		server.destroy();
		server.waitFor();
		news.delete();
	}

	/** Waits for NdAsyncClient's background half, then runs its PostExecute on the main looper. */
	static void finishAsyncTasks() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
