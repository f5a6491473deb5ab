package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the app's server (BlockUtil.urlMain can't be reached here), on MockWebServer's
 * Dispatcher. POST /api/login/wechat issues a fresh token for the code it is given. Any other
 * request whose "token" header holds an issued token gets the JSON file for its path from the data
 * folder (api/index/info.json for /api/index/info), or 404 when there is none; a request without
 * one gets {"code":9}, the code for an expired login.
 */
public class StandInServer extends Dispatcher {
    private final File data;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final List<String> log = new CopyOnWriteArrayList<>();

    public StandInServer(File data) {
        this.data = data;
    }

    /** Each request served: method, path and query, and the status answered. */
    public List<String> log() {
        return log;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        MockResponse response = answer(request);
        log.add(request.getMethod() + " " + request.getPath() + " -> " + response.getStatus());
        return response;
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (request.getMethod().equals("POST") && path.equals("/api/login/wechat")) {
            String code = HttpUrl.parse("http://form/?" + request.getBody().readUtf8()).queryParameter("code");
            if (code == null || code.isEmpty()) {
                return json("{\"code\":0,\"msg\":\"缺少code\"}");
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return json("{\"code\":1,\"msg\":\"登录成功\",\"data\":{\"token\":\"" + token + "\"}}");
        }
        if (!tokens.contains(request.getHeader("token"))) {
            return json("{\"code\":9,\"msg\":\"请登录\"}");
        }
        try {
            return json(new String(Files.readAllBytes(new File(data, path.substring(1) + ".json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
