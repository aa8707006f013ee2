/*
 * Calls the questionnaire and vote endpoints and posts each result to the REST bus instead of
 * returning it. Each list request keeps one growing response object per instance: a refresh clears
 * and refills it, a load-more adds to it, and the same object is posted every time. Answers can be
 * sent as GET parameters, which post a reply string, or as a JSON POST on a new thread, which
 * posts nothing. Statistics post the reply string, which String subscribers on the bus receive.
 */
package com.telvotia.fippedclassroom.questionnaire.model.net;

import android.content.Context;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.model.DataSource;
import com.telvotia.fippedclassroom.questionnaire.model.entity.QuenstionListResponse;
import com.telvotia.fippedclassroom.questionnaire.model.entity.Questionnaire;
import com.telvotia.fippedclassroom.vote.model.Elect;
import com.telvotia.fippedclassroom.vote.model.VoteListResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSourceImpl implements DataSource {
    public static final String TAG = "DataSourceImpl";
    /**
     * Holds questionnaire pages across calls; it is posted by reference, so subscribers holding it
     * see later changes.
     */
    public QuenstionListResponse quenstion;
	/**
	 * The same kind of growing holder for vote lists.
	 */
	private VoteListResponse mVoteListResponse;

    public DataSourceImpl() {
        quenstion = new QuenstionListResponse();
		mVoteListResponse = new VoteListResponse();
    }

    @Override
    public void getQuenstionListResponse(Context context, final int currentPage, final int model) {
        AbRequestParams params = new AbRequestParams();
        // The server pages by number and size; each request asks for PAGE_SIZE (15) items.
        params.put("page", String.valueOf(currentPage));
        params.put("size", String.valueOf(PAGE_SIZE));
        // The cookie here comes from getLocCookies, while the other methods read the "cookie" key
        // directly.
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(context).post(NetApi.QUESTION_URL, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // Parsed into a temporary object first, so the stored list is changed only
                    // after the whole body parses.
                    QuenstionListResponse quenstionTmp = JSON.parseObject(content, QuenstionListResponse.class);
                    // The total comes from the latest reply and replaces any earlier one.
                    quenstion.setTotalElements(quenstionTmp.totalElements);
                    // Example: a refresh of page 1 with 15 items and then a load-more of 15 gives
                    // 30 items. Any mode other than the two constants changes no items but still
                    // updates the total and posts.
                    switch (model) {
                        case MODEL_REFRESH:
                            // A refresh drops everything loaded before, then copies in the new
                            // page.
                            quenstion.getContent().clear();
                            for (Questionnaire quesTmp : quenstionTmp.content) {
                                quenstion.getContent().add(quesTmp);
                            }
                            break;
                        case MODEL_LOADMORE:
                            for (Questionnaire quesTmp : quenstionTmp.content) {
                                quenstion.getContent().add(quesTmp);
                            }
                            break;
                    }
                    BusProvider.getRestBusInstance().post(quenstion);
                } catch (Exception e) {
                    e.printStackTrace();
                    BusProvider.getRestBusInstance().post(quenstion);
                }
            }

            // A network failure posts nothing, so the use case gets no reply for this request.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void answers(Context context, String id, List answers) {
        AbRequestParams params = new AbRequestParams();
        // The id is sent as a plain parameter; String.valueOf turns a null id into "null".
        params.put("id", String.valueOf(id));
        String answersStr = "";
        // The whole answer list goes into one JSON string parameter.
        answersStr = JSON.toJSONString(answers);
        params.put("answers", answersStr);
        DBSharedPreferences dps = FLApplication.dbsp;
        String cookie = dps.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // The answers go as GET parameters here, while the two-argument overload POSTs them as a
        // JSON body.
        AbHttpUtil.getInstance(context).get(NetApi.ANSWER_URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Success posts the literal "ok", not the server body; failure posts the failure
                // text. String subscribers get one or the other.
                BusProvider.getRestBusInstance().post("ok");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                BusProvider.getRestBusInstance().post(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void answers(final String id, final List answers) {

        // The blocking HttpClient call runs on its own new thread, not on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                DBSharedPreferences dps = FLApplication.dbsp;
                String cookie = dps.getString("cookie");
                HttpPost method = new HttpPost(NetApi.ANSWER_URL);

                method.addHeader("Cookie", cookie);
                Map<String, Object> param = new HashMap<String, Object>();

                // The id and answers go in one JSON object, {"id":..., "answers":[...]}; the true
                // flag makes fastjson pretty-print it.
                param.put("id", id);
                param.put("answers", answers);

                String str = JSON.toJSONString(param, true);

                StringEntity entity = null;
                try {
                    entity = new StringEntity(str, "utf-8");
                } catch (java.nio.charset.UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
                // Marks the body as UTF-8 JSON to match the charset it was encoded with.
                entity.setContentEncoding("UTF-8");
                entity.setContentType("application/json");
                method.setEntity(entity);
                try {
                    // The response is not read, and nothing is posted to the bus on success or on
                    // failure.
                    httpClient.execute(method);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Shuts down the connection manager whether or not the request threw, which
                    // closes this one-off client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    @Override
    public void stat(Context context, String id) {
        AbRequestParams params = new AbRequestParams();
        // The id is passed through String.valueOf, so a null id is sent as "null".
        params.put("id", String.valueOf(id));
        DBSharedPreferences dps = FLApplication.dbsp;
        String cookie = dps.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(context).get(NetApi.STAT_URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Success and failure both post a plain String, so a subscriber cannot tell
                // statistics from failure text by type.
                BusProvider.getRestBusInstance().post(content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                BusProvider.getRestBusInstance().post(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

	@Override
	public void getVoteListResponse(Context context, int currentPage,
			final int isRefresh) {

		AbRequestParams params = new AbRequestParams();
		params.put("page", String.valueOf(currentPage));
		// Vote lists ask for 5 items per page, not PAGE_SIZE.
		params.put("size", String.valueOf(5));
		DBSharedPreferences dps = FLApplication.dbsp;
		String cookie = dps.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		String apiUrl = NetApi.VOTE_LIST_URL;
		AbHttpUtil.getInstance(context).post(apiUrl, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						// totalElements is read on its own with org.json first; if it is missing
						// or not a number it stays 0 and the list is still parsed.
						int totalElements = 0;
						try {
							JSONObject jo = new JSONObject(content);
							totalElements = jo.getInt("totalElements");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						try {
							// Parsed into a temporary object so the stored vote list changes only
							// after the body parses.
							VoteListResponse mVoteListResponseTmp = JSON
									.parseObject(content,
											VoteListResponse.class);
							mVoteListResponse.totalElements = totalElements;
							// The same rule as the questionnaire list: a refresh clears and
							// refills, a load-more adds, and any other value changes no items.
							switch (isRefresh) {
							case MODEL_REFRESH:
								mVoteListResponse.getContent().clear();
								for (Elect electTmp : mVoteListResponseTmp.content) {
									mVoteListResponse.content
											.add(electTmp);
								}
								break;
							case MODEL_LOADMORE:
								for (Elect electTmp : mVoteListResponseTmp.content) {
									mVoteListResponse.content
											.add(electTmp);
								}
								break;
							}

							BusProvider.getRestBusInstance().post(mVoteListResponse);
						} catch (Exception e) {
							// On a parse error the stored vote list is posted anyway, so the
							// subscriber still gets a reply.
							e.printStackTrace();
							BusProvider.getRestBusInstance().post(
									mVoteListResponse);
						}
					}

					// A network failure posts nothing to the bus.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	@Override
	public void addElect() {

	}

	@Override
	public void runForElect() {

	}
}
