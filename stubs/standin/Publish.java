// Stand-in API server (see ApiServer): publishing. The upload channel that ChunkUploader talks to (netty, the
// com.up.proto messages, each a varint32 length and its protobuf bytes, on 127.0.0.1 at up.upload.host and
// up.upload.port): the form, then each file's chunks; once all are in, the files are joined and the post is kept
// by the same endpoint as a publish by HTTP (addActivity, in Feed.java), whose answer the last reply carries.
// And what the publish screens ask: the text topics (those written as #title# in the posts) and their search.
package standin;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.up.proto.ActivityChunk;
import com.up.proto.ActivityProgress;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.util.concurrent.DefaultThreadFactory;

import unnamed.ApiUrls;

class Publish {

	/** An upload under way on the channel: its form and the chunks received of each file (1-based). */
	static class Upload {
		JSONObject form;
		final Map<Integer, TreeMap<Integer, byte[]>> files = new TreeMap<Integer, TreeMap<Integer, byte[]>>();
		JSONObject done;
	}

	static final Map<String, Upload> uploads = new HashMap<String, Upload>();

	static void register(final ApiServer s) {
		// Text topics, 20 a page after the topic_id maxId ("0": from the first).
		s.on(ApiUrls.textTopicInfosUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				int maxId = Integer.parseInt(r.p("maxId").length() == 0 ? "0" : r.p("maxId"));
				return topicList(s, maxId, null);
			}
		});
		s.on(ApiUrls.findTextTopicInfosUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				return topicList(s, 0, r.p("keyword"));
			}
		});
		try {
			startChannel(s);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text topics: the titles written as #title# in the posts, numbered from 1 in the order first written. */
	static JSONObject topicList(ApiServer s, int after, String keyword) throws Exception {
		Map<String, Integer> topics = topics(s);
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Integer> t : topics.entrySet()) {
			if (t.getValue() > after && list.length() < 20 && (keyword == null || t.getKey().contains(keyword))) {
				list.put(new JSONObject().put("topic_id", t.getValue()).put("topic_title", t.getKey()));
			}
		}
		return ApiServer.ok(new JSONObject().put("topics", list));
	}

	static Map<String, Integer> topics(ApiServer s) {
		Map<String, Integer> topics = new LinkedHashMap<String, Integer>();
		for (JSONObject spot : s.spots) {
			Matcher m = Pattern.compile("#([^#]+)#").matcher(spot.optString("content"));
			while (m.find()) {
				if (!topics.containsKey(m.group(1))) topics.put(m.group(1), topics.size() + 1);
			}
		}
		return topics;
	}

	/** The upload channel on a free port of 127.0.0.1, unless up.upload.port names one already. */
	static void startChannel(final ApiServer s) throws InterruptedException {
		EventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("standin-upload", true));
		ServerBootstrap b = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
				.childHandler(new ChannelInitializer<SocketChannel>() {
					protected void initChannel(SocketChannel ch) {
						ch.pipeline().addLast(new ProtobufVarint32FrameDecoder())
								.addLast(new ProtobufDecoder(ActivityChunk.ActivityChunkMesg.getDefaultInstance()))
								.addLast(new ProtobufVarint32LengthFieldPrepender()).addLast(new ProtobufEncoder())
								.addLast(new ChunkHandler(s));
					}
				});
		int port = Integer.getInteger("up.upload.port", 0);
		InetSocketAddress at = (InetSocketAddress) b.bind("127.0.0.1", port).sync().channel()
				.localAddress();
		if (System.getProperty("up.upload.host") == null) System.setProperty("up.upload.host", "127.0.0.1");
		if (System.getProperty("up.upload.port") == null) System.setProperty("up.upload.port", String.valueOf(at.getPort()));
	}

	/** One reply per message: the chunks received of each started file; with the post as data once all are in. */
	static class ChunkHandler extends SimpleChannelInboundHandler<ActivityChunk.ActivityChunkMesg> {
		final ApiServer s;

		ChunkHandler(ApiServer s) {
			this.s = s;
		}

		protected void channelRead0(ChannelHandlerContext ctx, ActivityChunk.ActivityChunkMesg msg) throws Exception {
			JSONObject answer;
			synchronized (s) {
				answer = receive(s, msg);
			}
			Descriptors.Descriptor d = ActivityProgress.ActivityProgressMsg.getDescriptor();
			ctx.writeAndFlush(DynamicMessage.newBuilder(d).setField(d.findFieldByNumber(1), msg.getUuid())
					.setField(d.findFieldByNumber(2), ByteString.copyFromUtf8(answer.toString())).build());
		}

		public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
			cause.printStackTrace();
			ctx.close();
		}
	}

	/** Keeps the form (fileIndex 0) or a chunk of file fileIndex; the answer lists what the upload has. */
	static JSONObject receive(ApiServer s, ActivityChunk.ActivityChunkMesg msg) throws Exception {
		Upload up = uploads.get(msg.getUuid());
		if (up == null) {
			up = new Upload();
			uploads.put(msg.getUuid(), up);
		}
		if (msg.getFileIndex() == 0) {
			up.form = new JSONObject(msg.getContent().toStringUtf8());
		} else if (up.form != null) {
			TreeMap<Integer, byte[]> file = up.files.get(msg.getFileIndex());
			if (file == null) {
				file = new TreeMap<Integer, byte[]>();
				up.files.put(msg.getFileIndex(), file);
			}
			file.put(msg.getContentIndex(), msg.getContent().toByteArray());
		}
		if (up.form == null) return Accounts.fail(500, "请先提交表单");
		JSONArray info = new JSONArray().put(new JSONObject().put("fileIndex", 0).put("chunks", new JSONArray()));
		int received = 0, all = 0;
		JSONArray counts = up.form.optJSONArray("filesChunkSizes");
		for (int i = 0; counts != null && i < counts.length(); i++) {
			all += counts.getInt(i);
		}
		for (Map.Entry<Integer, TreeMap<Integer, byte[]>> f : up.files.entrySet()) {
			JSONArray chunks = new JSONArray();
			for (Integer c : f.getValue().keySet()) {
				chunks.put(c);
			}
			received += chunks.length();
			info.put(new JSONObject().put("fileIndex", f.getKey()).put("chunks", chunks));
		}
		JSONObject answer = ApiServer.answer(ApiServer.OK, "").put("chunksInfo", info);
		if (received < all) return answer;
		if (up.done == null) {
			ApiServer.Req r = s.new Req();
			for (Iterator<String> keys = up.form.keys(); keys.hasNext();) {
				String key = keys.next();
				if (!key.equals("files") && !key.equals("filesChunkSizes")) r.params.put(key, up.form.getString(key));
			}
			JSONArray names = up.form.optJSONArray("files");
			for (int i = 1; names != null && i <= names.length(); i++) {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				if (up.files.containsKey(i)) {
					for (byte[] chunk : up.files.get(i).values()) {
						data.write(chunk);
					}
				}
				r.files.put(String.valueOf(i - 1), data.toByteArray());
				r.fileNames.put(String.valueOf(i - 1), names.getString(i - 1));
			}
			up.done = s.handler(ApiUrls.addActivityUrl).handle(r);
		}
		answer.put("code", up.done.getInt("code")).put("msg", up.done.getString("msg"));
		return up.done.has("data") ? answer.put("data", up.done.get("data")) : answer;
	}
}
