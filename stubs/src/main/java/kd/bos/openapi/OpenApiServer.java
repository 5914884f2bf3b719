/*
 * Stand-in for the platform's OpenAPI host, not the application's code: a small HTTP server on
 * 127.0.0.1 (port from -Dapi.port, default 8080) that finds the @ApiController classes and the
 * web API plug-ins under kd.fi.bcm.webapi on the class path and serves
 *   POST /kapi/{@ApiMapping}{@ApiPostMapping}  and  POST /kapi/webapi/{SimpleClassName}.
 * A method whose only parameter is an @ApiModel gets the whole JSON body; otherwise each parameter
 * is read from the body's key of the same name. The header X-User-Id sets the user (default 1) and
 * Accept-Language the language (default zh_CN). The answer is the result object as JSON.
 */
package kd.bos.openapi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kd.bos.bill.AbstractBillWebApiPlugin;
import kd.bos.context.RequestContext;
import kd.bos.lang.Lang;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;

public class OpenApiServer {

    private static final String ROOT_PACKAGE = "kd.fi.bcm.webapi";

    public static final ObjectMapper JSON = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
            .setTimeZone(TimeZone.getDefault());

    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, Class<?>> plugins = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.getInteger("api.port", 8080));
        System.out.println("OpenAPI host listening on http://127.0.0.1:" + server.getAddress().getPort() + "/kapi/");
    }

    /** Starts the host on 127.0.0.1 (port 0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        OpenApiServer host = new OpenApiServer();
        host.discover();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/kapi/", host::handle);
        server.start();
        return server;
    }

    private void discover() throws IOException {
        for (Class<?> type : classesUnder(ROOT_PACKAGE)) {
            if (type.isAnnotationPresent(ApiController.class) && type.isAnnotationPresent(ApiMapping.class)) {
                String base = trimSlashes(type.getAnnotation(ApiMapping.class).value());
                for (Method method : type.getMethods()) {
                    ApiPostMapping post = method.getAnnotation(ApiPostMapping.class);
                    if (post != null) {
                        methods.put("/kapi/" + base + "/" + trimSlashes(post.value()), method);
                    }
                }
            } else if (AbstractBillWebApiPlugin.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                plugins.put("/kapi/webapi/" + type.getSimpleName(), type);
            }
        }
    }

    private static String trimSlashes(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    private static List<Class<?>> classesUnder(String packageName) throws IOException {
        String folder = packageName.replace('.', '/');
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new java.util.ArrayList<>();
        Enumeration<URL> roots = loader.getResources(folder);
        while (roots.hasMoreElements()) {
            Path root;
            try {
                root = Paths.get(roots.nextElement().toURI());
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$"))
                        .collect(Collectors.toList())) {
                    String relative = root.relativize(file).toString().replace(File.separatorChar, '.');
                    String name = packageName + "." + relative.substring(0, relative.length() - ".class".length());
                    try {
                        classes.add(Class.forName(name, false, loader));
                    } catch (ClassNotFoundException | LinkageError e) {
                        System.err.println("skipped " + name + ": " + e);
                    }
                }
            }
        }
        return classes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        int status = 200;
        Object answer;
        try {
            RequestContext.set(userOf(exchange), langOf(exchange));
            JsonNode body = readBody(exchange.getRequestBody());
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                status = 405;
                answer = error("405", "only POST is served");
            } else if (methods.containsKey(path)) {
                answer = invoke(methods.get(path), body);
            } else if (plugins.containsKey(path)) {
                AbstractBillWebApiPlugin plugin = (AbstractBillWebApiPlugin) plugins.get(path).getDeclaredConstructor().newInstance();
                @SuppressWarnings("unchecked")
                Map<String, Object> params = JSON.convertValue(body, LinkedHashMap.class);
                answer = plugin.doCustomService(params);
            } else {
                status = 404;
                answer = error("404", "no API at " + path);
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.getCause().printStackTrace();
            status = 500;
            answer = error("500", String.valueOf(e.getCause()));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = error("500", String.valueOf(e));
        }
        byte[] bytes = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object invoke(Method method, JsonNode body) throws Exception {
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        if (parameters.length == 1 && parameters[0].getType().isAnnotationPresent(ApiModel.class)) {
            args[0] = JSON.convertValue(body, JSON.constructType(parameters[0].getParameterizedType()));
        } else {
            for (int i = 0; i < parameters.length; i++) {
                JsonNode value = body.get(parameters[i].getName());
                Class<?> type = parameters[i].getType();
                if (value == null || value.isNull()) {
                    args[i] = type.isPrimitive() ? JSON.convertValue(type == boolean.class ? "false" : "0", type) : null;
                } else {
                    args[i] = JSON.convertValue(value, JSON.constructType(parameters[i].getParameterizedType()));
                }
            }
        }
        Object target = Modifier.isStatic(method.getModifiers()) ? null
                : method.getDeclaringClass().getDeclaredConstructor().newInstance();
        return method.invoke(target, args);
    }

    private static JsonNode readBody(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        JsonNode body = bytes.length == 0 ? null : JSON.readTree(bytes);
        return body == null || body.isMissingNode() || body.isNull() ? JsonNodeFactory.instance.objectNode() : body;
    }

    private static long userOf(HttpExchange exchange) {
        String user = exchange.getRequestHeaders().getFirst("X-User-Id");
        return user == null || user.trim().isEmpty() ? 1L : Long.parseLong(user.trim());
    }

    private static Lang langOf(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Accept-Language");
        if (header != null) {
            String first = header.split("[,;]")[0].trim().replace('-', '_');
            for (Lang lang : Lang.values()) {
                if (lang.name().equalsIgnoreCase(first)) {
                    return lang;
                }
            }
        }
        return Lang.zh_CN;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", false);
        answer.put("errorCode", code);
        answer.put("message", message);
        return answer;
    }
}
