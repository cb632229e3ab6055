// Stand-in for the host's REST caller: a real Jersey GET over plain HTTP, Basic auth, entity buffered.
package com.obviro.mediation.rest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

public final class OWRestCaller {

	private static Logger log = Logger.getLogger(OWRestCaller.class);
	private static final Client CLIENT = ClientBuilder.newClient();
	private static final Set<String> NO_VERIFY_HOSTNAMES = ConcurrentHashMap.newKeySet();

	private OWRestCaller() {
	}

	/**
	 * The stand-in speaks plain HTTP whatever "secure" says; an unreachable server gives 503.
	 */
	public static Response executeGet(String host, String path, int port, boolean secure, Map<String, String> params, String user,
			String password, Map<String, String> headers) {
		try {
			WebTarget target = CLIENT.target("http://" + host + ":" + port).path(path);
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					target = target.queryParam(param.getKey(), param.getValue());
				}
			}
			Invocation.Builder request = target.request();
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					request.header(header.getKey(), header.getValue());
				}
			}
			String credentials = user + ":" + password;
			request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
			Response response = request.get();
			response.bufferEntity();
			return response;
		} catch (ProcessingException | IllegalArgumentException e) {
			log.warn("GET " + host + ":" + port + path + " failed: " + e.getMessage());
			return Response.status(Response.Status.SERVICE_UNAVAILABLE).build();
		}
	}

	public static void addNoVerifyHostname(String hostname) {
		NO_VERIFY_HOSTNAMES.add(hostname);
	}

	public static void removeNoVerifyHostname(String hostname) {
		NO_VERIFY_HOSTNAMES.remove(hostname);
	}
}
