package com.calterio.stubserver;

import com.calterio.stubserver.endpoints.ChatCompletionStream;
import com.calterio.stubserver.endpoints.ChatHistory;
import com.calterio.stubserver.endpoints.Conversations;
import com.calterio.stubserver.endpoints.CurrentUserInfo;
import com.calterio.stubserver.endpoints.EventLog;
import com.calterio.stubserver.endpoints.GlobalAssistant;
import com.calterio.stubserver.endpoints.GlobalConfig;
import com.calterio.stubserver.endpoints.ImageUpload;
import com.calterio.stubserver.endpoints.InputSuggestions;
import com.calterio.stubserver.endpoints.LineRecDescStream;
import com.calterio.stubserver.endpoints.MddList;
import com.calterio.stubserver.endpoints.MddSuggest;
import com.calterio.stubserver.endpoints.MenuCaseConfig;
import com.calterio.stubserver.endpoints.MenuCheckRunning;
import com.calterio.stubserver.endpoints.MenuIdentify;
import com.calterio.stubserver.endpoints.MicroserviceVersion;
import com.calterio.stubserver.endpoints.PrivacyConfig;
import com.calterio.stubserver.endpoints.PodcastAudio;
import com.calterio.stubserver.endpoints.PodcastCover;
import com.calterio.stubserver.endpoints.PodcastDetail;
import com.calterio.stubserver.endpoints.PodcastPlayList;
import com.calterio.stubserver.endpoints.ReportPlayRecord;
import com.calterio.stubserver.endpoints.Login;
import com.calterio.stubserver.endpoints.PushReg;
import com.calterio.stubserver.endpoints.RecommendQuestions;
import com.calterio.stubserver.endpoints.SendCode;
import com.calterio.stubserver.endpoints.TravelIndex;
import com.calterio.stubserver.endpoints.VoiceToken;
import com.calterio.stubserver.endpoints.LoadConversation;
import com.calterio.stubserver.endpoints.ClearConversationContext;
import com.calterio.stubserver.endpoints.MessageExtract;
import com.calterio.stubserver.endpoints.AddToWishList;
import com.calterio.stubserver.endpoints.RemoveFromWishList;
import com.calterio.stubserver.endpoints.FeedbackConfigs;
import com.calterio.stubserver.endpoints.FeedbackAdd;
import com.calterio.stubserver.endpoints.MessageVote;
import com.calterio.stubserver.endpoints.LineCardOverview;
import com.calterio.stubserver.endpoints.LineCardDayDetail;
import com.calterio.stubserver.endpoints.ExperienceList;
import com.calterio.stubserver.endpoints.ExperienceMedia;
import com.calterio.stubserver.endpoints.ItineraryList;
import com.calterio.stubserver.endpoints.ItineraryDelete;
import com.calterio.stubserver.endpoints.ItineraryBaseInfo;
import com.calterio.stubserver.endpoints.ItinerarySaveBaseInfo;
import com.calterio.stubserver.endpoints.ItineraryDailyDetail;
import com.calterio.stubserver.endpoints.ItineraryDetail;
import com.calterio.stubserver.endpoints.ItineraryAppendPoints;
import com.calterio.stubserver.endpoints.ItineraryDelPoint;
import com.calterio.stubserver.endpoints.ItineraryMovePoints;
import com.calterio.stubserver.endpoints.ItinerarySave;
import com.calterio.stubserver.endpoints.PoiSuggestList;
import com.calterio.stubserver.endpoints.PoiWishList;
import com.calterio.stubserver.endpoints.PlanLine;
import com.calterio.stubserver.endpoints.RecommendMdds;
import com.calterio.stubserver.endpoints.CreateConversationNeeds;
import com.calterio.stubserver.endpoints.ItineraryExtractType;
import com.calterio.stubserver.endpoints.ItineraryExtractStream;
import com.calterio.stubserver.endpoints.ItineraryExtractResult;
import com.calterio.stubserver.endpoints.LinkExtractionAddToWishList;
import com.calterio.stubserver.endpoints.TravelNotePage;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stub server: a small working stand-in for the app's API server (which can't be had), on
 * 127.0.0.1 and a free port. It keeps its state in memory (StubState), checks the request signature
 * and the Bearer token the app sends, and answers each path with its Endpoint. Add a path with
 * endpoint(path, handler).
 */
public class StubServer {
    public final StubState state = new StubState();
    private final String tokenSecret;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService executor;

    /**
     * tokenSecret: the key the app signs its requests with.
     */
    public StubServer(String tokenSecret) {
        this.tokenSecret = tokenSecret;
        endpoint("/auth/sendCode", new SendCode());
        endpoint("/auth/login", new Login());
        endpoint("/user/getCurrentUserInfo", new CurrentUserInfo());
        endpoint("/system/global/config", new GlobalConfig());
        endpoint("/system/global/getPrivacyConfig", new PrivacyConfig());
        endpoint("/system/voice/temporary/token", new VoiceToken());
        endpoint("/notify/push/reg", new PushReg());
        endpoint("/mobilelog/rest/EventLog/", new EventLog());
        endpoint("/line/generateLineRecDesc", new LineRecDescStream());
        endpoint("/app/travel/getIndex", new TravelIndex());
        endpoint("/app/travel/getMddList", new MddList());
        endpoint("/assistant/getGlobalAssistant", new GlobalAssistant());
        endpoint("/chatRecord/queryMessageList", new ChatHistory());
        endpoint("/assistant/conversations", new Conversations());
        endpoint("/expertKnowledge/getRecommendQuestionsByConversationId", new RecommendQuestions());
        endpoint("/chat/completion/invoke", new ChatCompletionStream());
        endpoint("/aitool/podcast/queryDetail", new PodcastDetail());
        endpoint("/aitool/podcast/queryPlayList", new PodcastPlayList());
        endpoint("/aitool/podcast/reportPlayRecord", new ReportPlayRecord());
        endpoint("/aitool/podcast/audio", new PodcastAudio());
        endpoint("/aitool/podcast/cover", new PodcastCover());
        endpoint("/aitool/menu/check/running", new MenuCheckRunning());
        endpoint("/aitool/image/upload", new ImageUpload());
        endpoint("/aitool/menu/check/identify", new MenuIdentify());
        endpoint("/aitool/menu/case/config", new MenuCaseConfig());
        endpoint("/microservice/version", new MicroserviceVersion());
        endpoint("/chat/completion/queryInputSuggestions", new InputSuggestions());
        endpoint("/mdd/suggest", new MddSuggest());
        endpoint("/chatRecord/loadConversation", new LoadConversation());
        endpoint("/chatRecord/clearConversationContext", new ClearConversationContext());
        endpoint("/extractor/message/extract", new MessageExtract());
        endpoint("/wishList/addToWishList", new AddToWishList());
        endpoint("/wishList/removeFromWishList", new RemoveFromWishList());
        endpoint("/feedback/configs", new FeedbackConfigs());
        endpoint("/feedback/add", new FeedbackAdd());
        endpoint("/chatRecord/message/vote", new MessageVote());
        endpoint("/expertKnowledge/getLineCardOverviewV2_3", new LineCardOverview());
        endpoint("/expertKnowledge/getLineCardDayDetailV2_3", new LineCardDayDetail());
        endpoint("/expertKnowledge/mddExperienceList", new ExperienceList());
        endpoint(ExperienceMedia.PATH, new ExperienceMedia());
        endpoint("/user/itinerary/getList", new ItineraryList());
        endpoint("/user/itinerary/delete", new ItineraryDelete());
        endpoint("/user/itinerary/getBaseInfo", new ItineraryBaseInfo());
        endpoint("/user/itinerary/saveBaseInfo", new ItinerarySaveBaseInfo());
        endpoint("/user/itinerary/getDailyDetail", new ItineraryDailyDetail());
        endpoint("/user/itinerary/getDetail", new ItineraryDetail());
        endpoint("/user/itinerary/appendPointsToDay", new ItineraryAppendPoints());
        endpoint("/user/itinerary/delPointByIndex", new ItineraryDelPoint());
        endpoint("/user/itinerary/movePointBetweenDays", new ItineraryMovePoints());
        endpoint("/user/itinerary/save", new ItinerarySave());
        endpoint("/chatForm/getPoiSuggestList", new PoiSuggestList());
        endpoint("/wishList/getPOIAndMDDWishList", new PoiWishList());
        endpoint("/line/planLine", new PlanLine());
        endpoint("/assistant/recommendMdds", new RecommendMdds());
        endpoint("/chatRecord/createConversationNeeds", new CreateConversationNeeds());
        endpoint("/itineraryExtract/getExtractType", new ItineraryExtractType());
        endpoint("/itineraryExtract/startExtract", new ItineraryExtractStream());
        endpoint("/itineraryExtract/getExtractResult", new ItineraryExtractResult());
        endpoint("/wishList/linkExtractionAddCardsInToWishList", new LinkExtractionAddToWishList());
        endpoint(TravelNotePage.PATH, new TravelNotePage());
    }

    public static StubServer start(String tokenSecret) throws IOException {
        StubServer server = new StubServer(tokenSecret);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.createContext("/", exchange -> {
            try {
                server.serve(new Exchange(exchange, server));
            } finally {
                exchange.close();
            }
        });
        server.http.start();
        server.log("listening on " + server.url());
        return server;
    }

    public void endpoint(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The base URL, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[stub server] " + line);
    }

    public List<String> log() {
        return new ArrayList<>(log);
    }

    /**
     * The last code the SMS stand-in sent to the number (as its log shows it), or null.
     */
    public String lastSmsCode(String phone) {
        synchronized (state.smsLog) {
            for (int i = state.smsLog.size() - 1; i >= 0; i--) {
                if (state.smsLog.get(i).phone.equals(phone)) {
                    return state.smsLog.get(i).code;
                }
            }
        }
        return null;
    }

    private void serve(Exchange exchange) throws IOException {
        String path = exchange.http.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(path);
        log(exchange.method() + " " + path);
        if (endpoint == null) {
            exchange.http.sendResponseHeaders(404, -1);
            return;
        }
        try {
            if (endpoint.signed() && !exchange.signatureValid(tokenSecret)) {
                exchange.fail(403, "签名错误");
                return;
            }
            exchange.user = state.userForToken(exchange.bearerToken());
            if (endpoint.needsLogin() && exchange.user == null) {
                if (endpoint.isStream()) {
                    exchange.startStream(401);
                } else {
                    exchange.fail(401, "登录已过期，请重新登录");
                }
                return;
            }
            endpoint.serve(exchange);
        } catch (RuntimeException e) {
            log("error: " + e);
            if (!exchange.answered()) {
                exchange.fail(500, String.valueOf(e.getMessage()));
            }
        }
    }
}
