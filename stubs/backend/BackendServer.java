// Stand-in for the listings backend the app's NetworkModule names (https://backend.example/service/):
// a local HTTP server that answers the calls CarApi makes (brands, models, search, detail, contact)
// from the seed data it ships in seed.json, and serves the listing images and pages it links to.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** Results per page of buscador/post. */
    public static final int PAGE_SIZE = 10;

    /** Keys of a listing's caracteristicas, in the order the app reads them. */
    private static final String[] FEATURE_KEYS = {"anio", "kilometraje", "ubicacion", "estado", "cilindrada",
            "nrocilindros", "color", "puertas", "combustible", "transmision", "timon", "traccion"};

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Seed seed;
    /** Image path (e.g. "img/1001-1.png") to its listing's index in the seed and its own index. */
    private final Map<String, int[]> imagePaths = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final List<ContactMessage> contactMessages = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        seed = loadSeed();
        for (int i = 0; i < seed.avisos.size(); i++) {
            List<String> paths = seed.avisos.get(i).imagenes;
            for (int k = 0; k < paths.size(); k++) {
                imagePaths.put(paths.get(k), new int[]{i, k});
            }
        }
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "backend");
                thread.setDaemon(true);
                return thread;
            }
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL the app's API calls are relative to, e.g. "http://127.0.0.1:8080/service/". */
    public String baseUrl() {
        return root() + "service/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The contact messages accepted so far, oldest first. */
    public List<ContactMessage> getContactMessages() {
        synchronized (contactMessages) {
            return new ArrayList<>(contactMessages);
        }
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private String absolute(String path) {
        return path == null || path.startsWith("http") ? path : root() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                throw new Failure(405, "Método no permitido");
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals("/service/combos/get")) {
                sendJson(exchange, combos(query));
            } else if (path.equals("/service/buscador/post")) {
                sendJson(exchange, search(query));
            } else if (path.equals("/service/detalle/get")) {
                sendJson(exchange, detail(query));
            } else if (path.equals("/service/contactar/post")) {
                sendJson(exchange, contact(query));
            } else if (path.startsWith("/img/") && imagePaths.containsKey(path.substring(1))) {
                send(exchange, 200, "image/png", image(path.substring(1)));
            } else if (path.startsWith("/aviso/")) {
                Aviso aviso = findAviso(parseInt(path.substring("/aviso/".length()), "aviso"));
                if (aviso == null) {
                    throw new Failure(404, "Aviso no disponible");
                }
                String html = "<html><body><h1>" + aviso.titulo + "</h1><p>"
                        + (aviso.descripcion == null ? "" : aviso.descripcion) + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                throw new Failure(404, "No encontrado: " + path);
            }
        } catch (Failure f) {
            send(exchange, f.status, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // combos/get: nombre=marca_busqueda gives the brands; nombre=modelo_busqueda&marca=<id> that brand's models.
    private JsonObject combos(Map<String, String> query) {
        String nombre = param(query, "nombre");
        JsonArray opciones = new JsonArray();
        if (nombre.equals("marca_busqueda")) {
            for (Marca marca : seed.marcas) {
                JsonObject item = new JsonObject();
                item.addProperty("idMarca", marca.idMarca);
                item.addProperty("nombreMarca", marca.nombreMarca);
                opciones.add(item);
            }
        } else if (nombre.equals("modelo_busqueda")) {
            int idMarca = parseInt(param(query, "marca"), "marca");
            Marca marca = null;
            for (Marca m : seed.marcas) {
                if (m.idMarca == idMarca) {
                    marca = m;
                }
            }
            if (marca == null) {
                throw new Failure(404, "Marca " + idMarca + " no existe");
            }
            for (Modelo modelo : marca.modelos) {
                JsonObject item = new JsonObject();
                item.addProperty("idModelo", modelo.idModelo);
                item.addProperty("nombreModelo", modelo.nombreModelo);
                opciones.add(item);
            }
        } else {
            throw new Failure(400, "Combo desconocido: " + nombre);
        }
        JsonObject body = new JsonObject();
        body.add("opciones", opciones);
        return body;
    }

    // buscador/post: filters by keyword, state, brand, model and year range, sorts, and answers one page.
    private JsonObject search(Map<String, String> query) {
        String pagina = param(query, "Pagina");
        int page = pagina.isEmpty() ? 1 : parseInt(pagina, "Pagina");
        if (page < 1) {
            throw new Failure(400, "Pagina debe ser 1 o más");
        }
        String[] words = fold(param(query, "PalabraClave")).split("\\s+");
        String estado = param(query, "IdEstado");
        if (!estado.isEmpty() && !estado.equals("1") && !estado.equals("2")) {
            throw new Failure(400, "IdEstado debe ser 1 (nuevo) o 2 (usado)");
        }
        String marca = param(query, "IdMarca");
        int idMarca = marca.isEmpty() ? 0 : parseInt(marca, "IdMarca");
        String modelo = param(query, "IdModelo");
        int idModelo = modelo.isEmpty() ? 0 : parseInt(modelo, "IdModelo");
        int fromYear = Integer.MIN_VALUE;
        int toYear = Integer.MAX_VALUE;
        String anio = param(query, "IdAnio");
        if (!anio.isEmpty()) {
            String[] range = anio.split("-");
            if (range.length != 2) {
                throw new Failure(400, "IdAnio debe ser un rango desde-hasta, p. ej. 2010-2015");
            }
            fromYear = parseInt(range[0].trim(), "IdAnio");
            toYear = parseInt(range[1].trim(), "IdAnio");
        }

        final List<Aviso> found = new ArrayList<>();
        for (Aviso aviso : seed.avisos) {
            String title = fold(aviso.titulo);
            boolean matches = true;
            for (String word : words) {
                matches &= title.contains(word);
            }
            matches &= estado.isEmpty() || estado.equals(aviso.estado);
            matches &= idMarca <= 0 || idMarca == aviso.idMarca;
            matches &= idModelo <= 0 || idModelo == aviso.idModelo;
            matches &= aviso.anio >= fromYear && aviso.anio <= toYear;
            if (matches) {
                found.add(aviso);
            }
        }
        Collections.sort(found, comparator(param(query, "orden")));

        int total = found.size();
        JsonArray resultados = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(total, page * PAGE_SIZE); i++) {
            Aviso aviso = found.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("anio", aviso.anio);
            item.addProperty("idAnuncio", aviso.idAnuncio);
            item.addProperty("Url", absolute(aviso.url));
            item.addProperty("idUsuario", aviso.idUsuario);
            item.addProperty("imagen", aviso.imagenes.isEmpty() ? "" : absolute(aviso.imagenes.get(0)));
            item.addProperty("kilometraje", aviso.kilometraje);
            item.addProperty("latitud", aviso.latitud);
            item.addProperty("longitud", aviso.longitud);
            item.addProperty("ordenBusqueda", seed.avisos.indexOf(aviso) + 1);
            item.addProperty("precio", aviso.precio);
            item.addProperty("tipoUsuario", aviso.tipoUsuario);
            item.addProperty("titulo", aviso.titulo);
            resultados.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("pagActual", page);
        body.add("resultados", resultados);
        body.addProperty("tamPagina", PAGE_SIZE);
        body.addProperty("totalPaginas", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        body.addProperty("totalRtados", total);
        return body;
    }

    /**
     * orden: relevancia (seed order, also when absent), precio (lowest first, 0 = "consult" last),
     * kilometraje (lowest first), anio (newest first).
     */
    private Comparator<Aviso> comparator(String orden) {
        final List<Aviso> all = seed.avisos;
        Comparator<Aviso> relevance = Comparator.comparingInt(all::indexOf);
        switch (orden) {
            case "":
            case "relevancia":
                return relevance;
            case "precio":
                return Comparator.comparingLong((Aviso a) -> a.precio > 0 ? a.precio : Long.MAX_VALUE).thenComparing(relevance);
            case "kilometraje":
                return Comparator.comparingInt((Aviso a) -> a.kilometraje).thenComparing(relevance);
            case "anio":
                return Comparator.comparingInt((Aviso a) -> -a.anio).thenComparing(relevance);
            default:
                throw new Failure(400, "orden desconocido: " + orden);
        }
    }

    // detalle/get: one listing by id, or an Error key when there is no such listing.
    private JsonObject detail(Map<String, String> query) {
        int id = parseInt(param(query, "id"), "id");
        Aviso aviso = findAviso(id);
        JsonObject body = new JsonObject();
        if (aviso == null) {
            body.addProperty("Error", "Aviso " + id + " no disponible");
            return body;
        }
        body.addProperty("titulo", aviso.titulo);
        body.addProperty("precio", aviso.precio);
        JsonObject imagen = new JsonObject();
        for (int k = 0; k < aviso.imagenes.size(); k++) {
            imagen.addProperty("Imagen" + (k + 1), absolute(aviso.imagenes.get(k)));
        }
        body.add("imagen", imagen);
        JsonObject features = new JsonObject();
        for (String key : FEATURE_KEYS) {
            features.addProperty(key, aviso.caracteristicas.get(key));
        }
        features.addProperty("anio", String.valueOf(aviso.anio));
        features.addProperty("kilometraje", String.valueOf(aviso.kilometraje));
        features.addProperty("estado", aviso.estado);
        body.add("caracteristicas", features);
        JsonArray accesorios = new JsonArray();
        for (String accesorio : aviso.accesorios) {
            accesorios.add(accesorio);
        }
        body.add("accesorios", accesorios);
        body.addProperty("descripcion", aviso.descripcion);
        JsonObject contacto = new JsonObject();
        for (String key : new String[]{"vendedor", "email", "telefono1", "telefono2", "telefono3"}) {
            contacto.addProperty(key, aviso.contacto.get(key));
        }
        body.add("contacto", contacto);
        body.addProperty("url", absolute(aviso.url));
        return body;
    }

    // contactar/post: records a message to a listing's seller. Apellido is optional.
    private JsonObject contact(Map<String, String> query) {
        for (String key : new String[]{"Nombre", "Telefono", "Email", "Mensaje", "IdAviso"}) {
            if (param(query, key).isEmpty()) {
                throw new Failure(400, "Falta el campo " + key);
            }
        }
        int idAviso = parseInt(param(query, "IdAviso"), "IdAviso");
        Aviso aviso = findAviso(idAviso);
        if (aviso == null) {
            throw new Failure(404, "Aviso " + idAviso + " no disponible");
        }
        ContactMessage message = new ContactMessage(param(query, "Nombre"), param(query, "Apellido"),
                param(query, "Telefono"), param(query, "Email"), param(query, "Mensaje"), idAviso);
        synchronized (contactMessages) {
            contactMessages.add(message);
        }
        JsonObject body = new JsonObject();
        body.addProperty("mensaje", "Mensaje enviado a " + aviso.contacto.get("vendedor"));
        return body;
    }

    private Aviso findAviso(int id) {
        for (Aviso aviso : seed.avisos) {
            if (aviso.idAnuncio == id) {
                return aviso;
            }
        }
        return null;
    }

    private static Seed loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IOException("/backend/seed.json is not on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Seed.class);
        }
    }

    /** The PNG for a seed image path, drawn on first request and kept. */
    private byte[] image(String path) throws IOException {
        byte[] bytes = images.get(path);
        if (bytes == null) {
            int[] at = imagePaths.get(path);
            bytes = png(Color.HSBtoRGB((at[0] * 0.137f) % 1f, 0.55f, Math.max(0.3f, 0.9f - at[1] * 0.12f)));
            images.put(path, bytes);
        }
        return bytes;
    }

    /** A solid-colour PNG: one hue per listing, a little darker for each further image. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(196, 164, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        try {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Failure(400, "Consulta mal formada");
        }
        return query;
    }

    /** The trimmed parameter, or "" when absent. */
    private static String param(Map<String, String> query, String key) {
        String value = query.get(key);
        return value == null ? "" : value.trim();
    }

    private static int parseInt(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Failure(400, name + " debe ser un número: '" + value + "'");
        }
    }

    /** Lower case without accents, so "sedan" finds "Sedán". */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private static void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One accepted contact message. */
    public static final class ContactMessage {
        public final String nombre;
        public final String apellido;
        public final String telefono;
        public final String email;
        public final String mensaje;
        public final int idAviso;

        ContactMessage(String nombre, String apellido, String telefono, String email, String mensaje, int idAviso) {
            this.nombre = nombre;
            this.apellido = apellido;
            this.telefono = telefono;
            this.email = email;
            this.mensaje = mensaje;
            this.idAviso = idAviso;
        }
    }

    private static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // The shape of seed.json.
    private static final class Seed {
        List<Marca> marcas;
        List<Aviso> avisos;
    }

    private static final class Marca {
        int idMarca;
        String nombreMarca;
        List<Modelo> modelos;
    }

    private static final class Modelo {
        int idModelo;
        String nombreModelo;
    }

    private static final class Aviso {
        int idAnuncio;
        int idMarca;
        int idModelo;
        String titulo;
        int anio;
        int precio;
        int kilometraje;
        String estado;
        int idUsuario;
        int tipoUsuario;
        Double latitud;
        Double longitud;
        List<String> imagenes;
        String descripcion;
        Map<String, String> caracteristicas;
        List<String> accesorios;
        Map<String, String> contacto;
        String url;
    }
}
