/*
 * The upload of a component's stored reports: prepare reads them and encodes them, one session
 * message per session, into a ReportProto body; a 2xx answer deletes what was sent.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import com.google.protobuf.nano.ym.MessageNano;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportRequest extends NetworkTask {

    static final String REPORT_PATH = "report";

    private final ReportDao dao;
    private final String apiKey;
    private Map<Long, ReportEvent> reports;
    private byte[] body;

    ReportRequest(ReportDao dao, String apiKey, List<String> hosts) {
        super(hosts);
        this.dao = dao;
        this.apiKey = apiKey;
    }

    @Override
    public boolean prepare() {
        reports = dao.readReports();
        if (reports.isEmpty()) {
            return false;
        }
        body = MessageNano.toByteArray(toProto(reports));
        return true;
    }

    static ReportProto toProto(Map<Long, ReportEvent> reports) {
        Map<String, List<ReportProto.Session.Event>> sessions = new LinkedHashMap<String, List<ReportProto.Session.Event>>();
        for (ReportEvent event : reports.values()) {
            List<ReportProto.Session.Event> events = sessions.get(event.sessionId);
            if (events == null) {
                events = new ArrayList<ReportProto.Session.Event>();
                sessions.put(event.sessionId, events);
            }
            events.add(EventExtractor.getInstance().toEvent(event, null));
        }
        ReportProto proto = new ReportProto();
        proto.sessions = new ReportProto.Session[sessions.size()];
        int i = 0;
        for (Map.Entry<String, List<ReportProto.Session.Event>> entry : sessions.entrySet()) {
            ReportProto.Session session = new ReportProto.Session();
            Long id = ParseUtils.parseLong(entry.getKey());
            session.id = id == null ? 0 : id;
            session.events = entry.getValue().toArray(new ReportProto.Session.Event[0]);
            proto.sessions[i++] = session;
        }
        return proto;
    }

    @Override
    public String getUrl() {
        return Uri.parse(getHost()).buildUpon().appendPath(REPORT_PATH)
                .appendQueryParameter("api_key", apiKey).build().toString();
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public boolean onResponse(int responseCode, byte[] responseBody, Map<String, List<String>> headers) {
        boolean success = responseCode >= 200 && responseCode < 300;
        if (success) {
            dao.delete(reports.keySet());
        }
        return success;
    }
}
