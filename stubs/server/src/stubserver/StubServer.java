/*
 * Stand-in for the app's HTTP API server, which can't be had: plain Java (JDK HttpServer, Gson).
 * It starts from seed.json each time and keeps what a run changes in memory. Every reply is
 * {"status":1|0,"msg":"...","result":...}; paths match case-insensitively, a trailing slash aside.
 * Pictures: GET /images/NAME (placeholders in images/) and /uploads/NAME (uploaded avatars).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class StubServer {
	public static final int DEFAULT_PORT = 18089;
	static final int PAGE = 5;
	static final int BROWSE_PAGE = 3;

	private final HttpServer http;
	private final Path dir;
	private final JsonObject db;
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private final Random random = new Random();

	/** A refusal: the message goes back with status 0. */
	static class Refusal extends RuntimeException {
		Refusal(String msg) {
			super(msg);
		}
	}

	/** One request: its form fields, uploaded files, user and address. */
	class Request {
		final Map<String, String> form = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		String sessionUser;
		String base;

		String get(String key) {
			String value = form.get(key);
			return value == null ? "" : value.trim();
		}

		int page() {
			try {
				return Math.max(1, Integer.parseInt(get("p")));
			} catch (NumberFormatException e) {
				return 1;
			}
		}

		/** The session's user, or the user_id the request carries; null for nobody. */
		JsonObject user() {
			String id = form.containsKey("user_id") ? get("user_id") : sessionUser;
			return id == null ? null : find("users", id);
		}

		JsonObject login() {
			JsonObject user = user();
			if (user == null) {
				throw new Refusal("请先登录");
			}
			return user;
		}

		String image(String name) {
			return base + "/images/" + name;
		}
	}

	public StubServer(int port, Path dir) throws IOException {
		this.dir = dir;
		db = JsonParser.parseString(Files.readString(dir.resolve("seed.json"))).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new StubServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/server"));
		System.out.println("Stub server on http://localhost:" + port);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
		String key = path.toLowerCase();
		try {
			if (key.startsWith("/images/")) {
				Path file = dir.resolve("images").resolve(Paths.get(path).getFileName().toString());
				send(ex, 200, "image/png", Files.exists(file) ? Files.readAllBytes(file) : null);
				return;
			}
			if (key.startsWith("/uploads/")) {
				send(ex, 200, "image/png", uploads.get(path.substring("/uploads/".length())));
				return;
			}
			Request req = parse(ex);
			if (key.startsWith("/project/detail/")) {
				send(ex, 200, "text/html; charset=utf-8", detailPage(key).getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject reply = new JsonObject();
			try {
				Object result;
				synchronized (db) {
					result = route(key, req, ex);
				}
				reply.addProperty("status", 1);
				reply.addProperty("msg", "");
				reply.add("result", new Gson().toJsonTree(result));
			} catch (Refusal r) {
				reply.addProperty("status", 0);
				reply.addProperty("msg", r.getMessage());
				reply.addProperty("result", "");
			}
			send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", null);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (body == null) {
			code = 404;
			body = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Object route(String path, Request req, HttpExchange ex) {
		switch (path) {
		case "/user/getcode": return getCode(req);
		case "/user/register": return register(req);
		case "/user/login": return login(req, ex);
		case "/user/smslogin": return smsLogin(req, ex);
		case "/user/order": return myOrders(req);
		case "/user/love": return myLoves(req);
		case "/user/project": return myProjects(req);
		case "/index": return index(req);
		case "/browse/index": return browse(req);
		case "/browse/show": return show(req);
		case "/browse/topic": return page(topicsOf(req.get("id"), req), req.page(), PAGE);
		case "/browse/march": return page(marchesOf(req.get("id"), req), req.page(), PAGE);
		case "/browse/love": return page(likers(req), req.page(), PAGE);
		case "/browse/dealitem": return page(supporters(req), req.page(), PAGE);
		case "/love/add": return addLove(req);
		case "/topic/add": return addTopic(req);
		case "/order/info": return orderInfo(req);
		case "/order/add": return addOrder(req);
		case "/order/pay": return payInfo(req);
		case "/settings/index": return settings(req);
		case "/settings/avatar": return avatar(req);
		case "/region": return regions(req.get("parent_id"));
		case "/consignee": return consignees(req.login());
		case "/consignee/add": return saveConsignee(req, new JsonObject());
		case "/consignee/edit": return editConsignee(req);
		case "/consignee/delete": return deleteConsignee(req);
		case "/consignee/select": return selectConsignee(req);
		default: throw new Refusal("接口不存在：" + path);
		}
	}

	// ---------------------------------------------------------------- users

	private Object getCode(Request req) {
		String mobile = req.get("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new Refusal("手机号码格式不正确");
		}
		boolean registered = byMobile(mobile) != null;
		if ("2".equals(req.get("type")) && registered) {
			throw new Refusal("该手机号已注册");
		}
		if (!"2".equals(req.get("type")) && !registered) {
			throw new Refusal("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		return "验证码已发送" + code;
	}

	private void checkCode(Request req) {
		String code = codes.get(req.get("mobile"));
		if (code == null || !code.equals(req.get("code"))) {
			throw new Refusal("验证码错误");
		}
		codes.remove(req.get("mobile"));
	}

	private Object register(Request req) {
		String mobile = req.get("mobile");
		if (byMobile(mobile) != null) {
			throw new Refusal("该手机号已注册");
		}
		if (req.get("password").isEmpty()) {
			throw new Refusal("密码不能为空");
		}
		checkCode(req);
		JsonObject user = new JsonObject();
		user.addProperty("id", nextId("users"));
		user.addProperty("account", mobile);
		user.addProperty("mobile", mobile);
		user.addProperty("password", req.get("password"));
		user.addProperty("name", "");
		user.addProperty("sex", "0");
		user.addProperty("province", "0");
		user.addProperty("city", "0");
		user.addProperty("avatar", "avatar_default.png");
		table("users").add(user);
		return "注册成功";
	}

	private Object login(Request req, HttpExchange ex) {
		JsonObject user = byMobile(req.get("mobile"));
		if (user == null || !s(user, "password").equals(req.get("password"))) {
			throw new Refusal("手机号或密码错误");
		}
		return startSession(ex, user, req);
	}

	private Object smsLogin(Request req, HttpExchange ex) {
		JsonObject user = byMobile(req.get("mobile"));
		if (user == null) {
			throw new Refusal("该手机号未注册");
		}
		checkCode(req);
		return startSession(ex, user, req);
	}

	/** Starts the user's session; the user (id, account, salt, avatar) that the app keeps. */
	private Map<String, Object> startSession(HttpExchange ex, JsonObject user, Request req) {
		String session = UUID.randomUUID().toString();
		sessions.put(session, s(user, "id"));
		ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + session + "; Path=/");
		Map<String, Object> result = new HashMap<>();
		result.put("id", s(user, "id"));
		result.put("account", s(user, "account"));
		result.put("salt", "");
		result.put("avatar", avatarUrl(user, req));
		return result;
	}

	private String avatarUrl(JsonObject user, Request req) {
		String avatar = s(user, "avatar");
		return uploads.containsKey(avatar) ? req.base + "/uploads/" + avatar : req.image(avatar);
	}

	private JsonObject byMobile(String mobile) {
		return first("users", u -> s(u, "mobile").equals(mobile));
	}

	private Map<String, Object> userBrief(String id, Request req) {
		JsonObject user = find("users", id);
		Map<String, Object> brief = new HashMap<>();
		brief.put("id", id);
		brief.put("name", user == null ? "" : s(user, "name"));
		brief.put("avatar", user == null ? req.image("avatar_default.png") : avatarUrl(user, req));
		return brief;
	}

	// ---------------------------------------------------------------- projects

	private List<JsonObject> ordersOf(Predicate<JsonObject> filter) {
		return where("orders", filter);
	}

	private double raised(JsonObject project) {
		double sum = 0;
		for (JsonObject o : ordersOf(o -> s(o, "project_id").equals(s(project, "id")))) {
			sum += Double.parseDouble(s(o, "price"));
		}
		return sum;
	}

	private static String money(double value) {
		return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	private boolean ended(JsonObject project) {
		return Integer.parseInt(s(project, "remaining_days")) <= 0;
	}

	/** The fields that every project list and detail shares. */
	private Map<String, Object> projectBrief(JsonObject p, Request req) {
		Map<String, Object> m = new HashMap<>();
		double raised = raised(p);
		double limit = Double.parseDouble(s(p, "limit_price"));
		double min = 0;
		for (JsonObject t : where("supports", t -> s(t, "project_id").equals(s(p, "id")))) {
			double price = Double.parseDouble(s(t, "price"));
			if (price > 0 && (min == 0 || price < min)) {
				min = price;
			}
		}
		m.put("id", s(p, "id"));
		m.put("name", s(p, "name"));
		m.put("description", s(p, "description"));
		m.put("image", req.image(s(p, "image")));
		m.put("limit_price", s(p, "limit_price"));
		m.put("order_total_price", money(raised));
		m.put("order_num", String.valueOf(ordersOf(o -> s(o, "project_id").equals(s(p, "id"))).size()));
		m.put("percent", String.valueOf((int) (raised * 100 / limit)));
		m.put("minPrice", money(min));
		m.put("remaining_days", s(p, "remaining_days"));
		m.put("status_msg", ended(p) ? "已结束" : "众筹中");
		return m;
	}

	private Object index(Request req) {
		List<Object> ads = new ArrayList<>();
		for (JsonObject ad : table("ads").asList().stream().map(JsonElement::getAsJsonObject).toList()) {
			Map<String, Object> m = new HashMap<>();
			m.put("project_id", s(ad, "project_id"));
			m.put("image", req.image(s(ad, "image")));
			m.put("title", s(ad, "title"));
			ads.add(m);
		}
		List<Object> hot = new ArrayList<>();
		for (JsonObject p : where("projects", p -> s(p, "recommend").equals("1"))) {
			hot.add(projectBrief(p, req));
		}
		Map<String, Object> result = new HashMap<>();
		result.put("advLists", ads);
		result.put("categoryLists", categories(req, false));
		result.put("recommendHotLists", hot);
		return result;
	}

	private List<Object> categories(Request req, boolean withAll) {
		List<Object> list = new ArrayList<>();
		if (withAll) {
			list.add(Map.of("id", "0", "name", "全部", "image", req.image("category.png")));
		}
		for (JsonObject c : where("categories", c -> true)) {
			list.add(Map.of("id", s(c, "id"), "name", s(c, "name"), "image", req.image(s(c, "image"))));
		}
		return list;
	}

	private Object browse(Request req) {
		String cate = req.get("cate_id");
		String status = req.get("s");
		List<Map<String, Object>> list = new ArrayList<>();
		for (JsonObject p : where("projects", p -> cate.isEmpty() || cate.equals("0") || s(p, "cat_id").equals(cate))) {
			if (status.equals("1") && ended(p) || status.equals("2") && !ended(p)) {
				continue;
			}
			list.add(projectBrief(p, req));
		}
		Comparator<Map<String, Object>> order;
		switch (req.get("seq")) {
		case "1": order = Comparator.comparing(m -> -Integer.parseInt((String) m.get("order_num"))); break;
		case "2": order = Comparator.comparing(m -> -Double.parseDouble((String) m.get("order_total_price"))); break;
		case "3": order = Comparator.comparing(m -> Integer.parseInt((String) m.get("remaining_days"))); break;
		default: order = Comparator.comparing(m -> -Integer.parseInt((String) m.get("id")));
		}
		list.sort(order);
		Map<String, Object> result = new HashMap<>();
		result.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		result.put("categoryLists", categories(req, true));
		result.put("lists", page(list, req.page(), BROWSE_PAGE));
		result.put("seqLists", List.of(Map.of("name", "最新上线", "param", "0"), Map.of("name", "支持最多", "param", "1"),
				Map.of("name", "筹资最多", "param", "2"), Map.of("name", "即将结束", "param", "3")));
		result.put("statusLists", List.of(Map.of("name", "全部", "param", "0"), Map.of("name", "众筹中", "param", "1"),
				Map.of("name", "已结束", "param", "2")));
		return result;
	}

	private JsonObject project(String id) {
		JsonObject p = find("projects", id);
		if (p == null) {
			throw new Refusal("项目不存在");
		}
		return p;
	}

	private Object show(Request req) {
		JsonObject p = project(req.get("id"));
		Map<String, Object> m = projectBrief(p, req);
		List<String> images = new ArrayList<>();
		for (JsonElement image : p.getAsJsonArray("images")) {
			images.add(req.image(image.getAsString()));
		}
		List<Object> tiers = new ArrayList<>();
		for (JsonObject t : where("supports", t -> s(t, "project_id").equals(s(p, "id")))) {
			Map<String, Object> tier = fields(t);
			tier.put("order_num", String.valueOf(ordersOf(o -> s(o, "projectsupport_id").equals(s(t, "id"))).size()));
			tier.put("remaining_days", s(p, "remaining_days"));
			tiers.add(tier);
		}
		m.put("images", images);
		m.put("Projectsupport", tiers);
		m.put("love_num", String.valueOf(where("loves", l -> s(l, "project_id").equals(s(p, "id"))).size()));
		m.put("topicLists", page(topicsOf(s(p, "id"), req), 1, PAGE));
		m.put("marchLists", page(marchesOf(s(p, "id"), req), 1, PAGE));
		m.put("detailUrl", req.base + "/project/detail/" + s(p, "id"));
		return m;
	}

	private String detailPage(String path) {
		String[] parts = path.substring("/project/detail/".length()).split("/");
		JsonObject p = find("projects", parts[0]);
		if (p == null) {
			return "<html><body>项目不存在</body></html>";
		}
		if (parts.length > 1) {
			return "<html><body><h1>" + s(p, "name") + "：回报说明</h1><p>项目成功后按回报档发放。</p></body></html>";
		}
		return "<html><body><h1>" + s(p, "name") + "</h1><p>" + s(p, "description") + "</p><a href=\"/project/detail/"
				+ s(p, "id") + "/more\">回报说明</a></body></html>";
	}

	private List<Object> withUsers(List<JsonObject> rows, Request req) {
		List<Object> list = new ArrayList<>();
		for (JsonObject row : rows) {
			Map<String, Object> m = fields(row);
			m.put("user", userBrief(s(row, "user_id"), req));
			list.add(m);
		}
		return list;
	}

	private List<Object> topicsOf(String projectId, Request req) {
		return withUsers(where("topics", t -> s(t, "project_id").equals(projectId)), req);
	}

	private List<Object> marchesOf(String projectId, Request req) {
		return withUsers(where("marches", t -> s(t, "project_id").equals(projectId)), req);
	}

	private List<Object> likers(Request req) {
		return withUsers(where("loves", l -> s(l, "project_id").equals(req.get("id"))), req);
	}

	private List<Object> supporters(Request req) {
		List<Object> list = new ArrayList<>();
		for (JsonObject o : ordersOf(o -> s(o, "project_id").equals(req.get("id")))) {
			Map<String, Object> m = new HashMap<>();
			m.put("id", s(o, "id"));
			m.put("project_id", s(o, "project_id"));
			m.put("user_id", s(o, "user_id"));
			m.put("price", s(o, "price"));
			m.put("status", s(o, "status"));
			m.put("user", userBrief(s(o, "user_id"), req));
			list.add(m);
		}
		return list;
	}

	private Object addLove(Request req) {
		JsonObject user = req.login();
		JsonObject p = project(req.get("project_id"));
		if (first("loves", l -> s(l, "project_id").equals(s(p, "id")) && s(l, "user_id").equals(s(user, "id"))) != null) {
			throw new Refusal("您已经喜欢过该项目");
		}
		JsonObject love = new JsonObject();
		love.addProperty("id", nextId("loves"));
		love.addProperty("project_id", s(p, "id"));
		love.addProperty("user_id", s(user, "id"));
		table("loves").add(love);
		return "喜欢成功";
	}

	private Object addTopic(Request req) {
		JsonObject user = req.login();
		JsonObject p = project(req.get("project_id"));
		if (req.get("msg").isEmpty()) {
			throw new Refusal("评论内容不能为空");
		}
		JsonObject topic = new JsonObject();
		topic.addProperty("id", nextId("topics"));
		topic.addProperty("project_id", s(p, "id"));
		topic.addProperty("user_id", s(user, "id"));
		topic.addProperty("msg", req.get("msg"));
		topic.addProperty("created", java.time.LocalDateTime.now().toString());
		JsonArray topics = table("topics");
		topics.add(topic);
		for (int i = topics.size() - 1; i > 0; i--) { // newest first
			topics.set(i, topics.get(i - 1));
		}
		topics.set(0, topic);
		return "评论成功";
	}

	// ---------------------------------------------------------------- orders

	private JsonObject tier(Request req) {
		JsonObject t = find("supports", req.get("projectsupport_id"));
		if (t == null || !s(t, "project_id").equals(req.get("project_id"))) {
			throw new Refusal("回报不存在");
		}
		return t;
	}

	private Object orderInfo(Request req) {
		JsonObject t = tier(req);
		Map<String, Object> project = fields(project(s(t, "project_id")));
		project.remove("images");
		Map<String, Object> support = fields(t);
		double total = Double.parseDouble(s(t, "price")) + Double.parseDouble(s(t, "delivery_fee"));
		support.put("real_price", s(t, "price"));
		support.put("total_price", money(total));
		support.put("repaid_day_msg", "项目成功结束后" + s(t, "repaid_day") + "天内发放回报");
		return Map.of("projectInfo", project, "supportInfo", support);
	}

	private Object addOrder(Request req) {
		JsonObject user = req.login();
		JsonObject t = tier(req);
		JsonObject p = project(s(t, "project_id"));
		if (ended(p)) {
			throw new Refusal("项目已结束");
		}
		int limit = Integer.parseInt(s(t, "limit_num"));
		if (limit > 0 && ordersOf(o -> s(o, "projectsupport_id").equals(s(t, "id"))).size() >= limit) {
			throw new Refusal("该回报已满额");
		}
		String price = s(t, "price");
		if (price.equals("0")) {
			double amount;
			try {
				amount = Double.parseDouble(req.get("pay_price"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (!(amount > 0)) {
				throw new Refusal("请输入正确的支持金额");
			}
			price = money(amount);
		}
		String id = nextId("orders");
		JsonObject order = new JsonObject();
		order.addProperty("id", id);
		order.addProperty("sn", String.format("ZC%06d", Integer.parseInt(id)));
		order.addProperty("project_id", s(p, "id"));
		order.addProperty("projectsupport_id", s(t, "id"));
		order.addProperty("user_id", s(user, "id"));
		order.addProperty("price", price);
		order.addProperty("play_price", s(t, "delivery_fee"));
		order.addProperty("status", "1");
		JsonObject address = first("consignees", c -> s(c, "user_id").equals(s(user, "id")) && c.get("iscurrent").getAsInt() == 1);
		if (address != null) {
			order.addProperty("user_name", s(address, "name"));
			order.addProperty("user_mobile", s(address, "mobile"));
			order.addProperty("province", s(address, "province"));
			order.addProperty("city", s(address, "city"));
			order.addProperty("address", s(address, "address"));
		}
		table("orders").add(order);
		return Map.of("id", id);
	}

	private Object payInfo(Request req) {
		JsonObject user = req.login();
		JsonObject o = find("orders", req.get("id"));
		if (o == null || !s(o, "user_id").equals(s(user, "id"))) {
			throw new Refusal("订单不存在");
		}
		Map<String, Object> info = fields(o);
		info.put("province", region(s(o, "province")));
		info.put("city", region(s(o, "city")));
		return Map.of("info", info);
	}

	private Object myOrders(Request req) {
		JsonObject user = req.login();
		List<Object> list = new ArrayList<>();
		List<JsonObject> mine = ordersOf(o -> s(o, "user_id").equals(s(user, "id")));
		for (int i = mine.size() - 1; i >= 0; i--) { // newest first
			JsonObject o = mine.get(i);
			JsonObject p = project(s(o, "project_id"));
			Map<String, Object> m = fields(o);
			m.put("name", s(p, "name"));
			m.put("image", req.image(s(p, "image")));
			m.put("status_msg", "待支付");
			list.add(m);
		}
		return page(list, req.page(), PAGE);
	}

	private Object myLoves(Request req) {
		JsonObject user = req.login();
		List<Object> list = new ArrayList<>();
		for (JsonObject love : where("loves", l -> s(l, "user_id").equals(s(user, "id")))) {
			Map<String, Object> m = projectBrief(project(s(love, "project_id")), req);
			m.put("id", s(love, "id"));
			m.put("project_id", s(love, "project_id"));
			list.add(m);
		}
		return list;
	}

	private Object myProjects(Request req) {
		JsonObject user = req.login();
		List<Object> list = new ArrayList<>();
		for (JsonObject p : where("projects", p -> s(p, "user_id").equals(s(user, "id")))) {
			list.add(projectBrief(p, req));
		}
		return list;
	}

	// ---------------------------------------------------------------- profile and addresses

	private static final List<String> SEXES = List.of("保密", "男", "女");

	private Object settings(Request req) {
		JsonObject user = req.login();
		if (req.get("dosubmit").equals("yes")) {
			int sex = SEXES.indexOf(req.get("sex"));
			if (sex < 0) {
				throw new Refusal("性别不正确");
			}
			if (!(req.get("province").equals("0") && req.get("city").equals("0"))) {
				checkRegion(req.get("province"), req.get("city"));
			}
			user.addProperty("name", req.get("name"));
			user.addProperty("sex", String.valueOf(sex));
			user.addProperty("province", req.get("province"));
			user.addProperty("city", req.get("city"));
			return "保存成功";
		}
		Map<String, Object> m = fields(user);
		m.remove("password");
		m.put("avatar", avatarUrl(user, req));
		m.put("provinceName", regionName(s(user, "province")));
		m.put("cityName", regionName(s(user, "city")));
		return m;
	}

	private Object avatar(Request req) {
		JsonObject user = req.login();
		byte[] picture = req.files.get("avatar_file");
		if (picture == null || picture.length == 0) {
			throw new Refusal("请选择头像");
		}
		String name = "avatar_" + s(user, "id") + "_" + UUID.randomUUID() + ".png";
		uploads.put(name, picture);
		user.addProperty("avatar", name);
		return req.base + "/uploads/" + name;
	}

	private Object regions(String parentId) {
		if (!parentId.equals("0") && find("regions", parentId) == null) {
			throw new Refusal("地区不存在");
		}
		List<JsonObject> list = where("regions", r -> s(r, "parent_id").equals(parentId));
		return list;
	}

	private void checkRegion(String province, String city) {
		JsonObject c = find("regions", city);
		if (find("regions", province) == null || c == null || !s(c, "parent_id").equals(province)) {
			throw new Refusal("地区不正确");
		}
	}

	private JsonObject region(String id) {
		JsonObject r = find("regions", id);
		return r == null ? new JsonObject() : r;
	}

	private String regionName(String id) {
		JsonObject r = find("regions", id);
		return r == null ? "" : s(r, "name");
	}

	private List<Object> consignees(JsonObject user) {
		List<Object> list = new ArrayList<>();
		for (JsonObject c : where("consignees", c -> s(c, "user_id").equals(s(user, "id")))) {
			list.add(withRegionNames(c));
		}
		return list;
	}

	private Map<String, Object> withRegionNames(JsonObject c) {
		Map<String, Object> m = fields(c);
		m.put("iscurrent", c.get("iscurrent").getAsInt());
		m.put("provinceName", regionName(s(c, "province")));
		m.put("cityName", regionName(s(c, "city")));
		return m;
	}

	private JsonObject ownConsignee(Request req) {
		JsonObject user = req.login();
		JsonObject c = find("consignees", req.get("id"));
		if (c == null || !s(c, "user_id").equals(s(user, "id"))) {
			throw new Refusal("地址不存在");
		}
		return c;
	}

	private Object saveConsignee(Request req, JsonObject c) {
		JsonObject user = req.login();
		for (String field : new String[] { "name", "mobile", "address" }) {
			if (req.get(field).isEmpty()) {
				throw new Refusal("请填写完整的收货信息");
			}
		}
		checkRegion(req.get("province"), req.get("city"));
		for (String field : new String[] { "name", "mobile", "province", "city", "address" }) {
			c.addProperty(field, req.get(field));
		}
		if (!c.has("id")) {
			c.addProperty("id", nextId("consignees"));
			c.addProperty("user_id", s(user, "id"));
			c.addProperty("iscurrent", consignees(user).isEmpty() ? 1 : 0);
			table("consignees").add(c);
			return "添加成功";
		}
		return "修改成功";
	}

	private Object editConsignee(Request req) {
		JsonObject c = ownConsignee(req);
		return req.get("dosubmit").equals("yes") ? saveConsignee(req, c) : withRegionNames(c);
	}

	private Object deleteConsignee(Request req) {
		table("consignees").remove(ownConsignee(req));
		return "删除成功";
	}

	private Object selectConsignee(Request req) {
		JsonObject chosen = ownConsignee(req);
		for (JsonObject c : where("consignees", c -> s(c, "user_id").equals(s(chosen, "user_id")))) {
			c.addProperty("iscurrent", c == chosen ? 1 : 0);
		}
		return "设置成功";
	}

	// ---------------------------------------------------------------- data and requests

	private JsonArray table(String name) {
		return db.getAsJsonArray(name);
	}

	private List<JsonObject> where(String name, Predicate<JsonObject> filter) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : table(name)) {
			if (filter.test(e.getAsJsonObject())) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private JsonObject first(String name, Predicate<JsonObject> filter) {
		List<JsonObject> list = where(name, filter);
		return list.isEmpty() ? null : list.get(0);
	}

	private JsonObject find(String name, String id) {
		return first(name, o -> s(o, "id").equals(id));
	}

	private String nextId(String name) {
		int max = 0;
		for (JsonObject o : where(name, o -> true)) {
			max = Math.max(max, Integer.parseInt(s(o, "id")));
		}
		return String.valueOf(max + 1);
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A row's plain fields as strings, the way the app's models read them. */
	private static Map<String, Object> fields(JsonObject o) {
		Map<String, Object> m = new HashMap<>();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue());
		}
		return m;
	}

	private static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.min(list.size(), (page - 1) * size);
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private Request parse(HttpExchange ex) throws IOException {
		Request req = new Request();
		req.base = "http://" + ex.getRequestHeaders().getFirst("Host");
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String part : cookie.split(";\\s*")) {
				if (part.startsWith("SESSIONID=")) {
					req.sessionUser = sessions.get(part.substring("SESSIONID=".length()));
				}
			}
		}
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			decodeForm(query, req.form);
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
		} else {
			decodeForm(new String(body, StandardCharsets.UTF_8), req.form);
		}
		return req;
	}

	private static void decodeForm(String text, Map<String, String> form) {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request req) {
		String text = new String(body, StandardCharsets.ISO_8859_1); // one char a byte
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				req.files.put(name.group(1), bytes);
			} else {
				req.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}
}
