package com.pelvaro.sharefile.api.interfaces;

import java.net.URI;
import java.util.ArrayList;

/**
 * Interface definition for an ODataQuery
 *
 * Use the methods declared here to compose a request for ODataQuery data.
 *   - Add filter information to restrict the result set to the data you want.
 *   - Set limits and bounds on the amount of data you want to receive to work efficiently with caching and paging.
 *   - Include the count of the total number of rows available, making paging and sorting built into your user experience easy to implement.
 *
 * Each QueryBuilder contains a T typed result, which will be filled with the response data when the query is completed
 */
@SuppressWarnings("unused")
public interface QueryBuilder<T>
{

    /**
     * UI and siteroot context for the query
     */
    public QueryBuilder<T> withReferrer(URI referrer);

    /**
     * A Filter that specifies selection criteria for selecting records returned in the query result.
     * This parameter takes the form of an expression that is evaluated for each entity, with the result being that set of items for which the expression results in a value of true.
     * This is frequently used to filter by primary key values or by related objects, such as Account ID.
     * The expression supports the following expression operators:
     *   - Binary comparison operations: lt, le, eq, ne, gt, ge.
     *   - Boolean operator: not, or, and.
     *   - Grouping: ().
     * The expression includes a property, optional operators, and values being compared, for example, only return child items that are files:
     * <br>
     * "$filter": "IsHidden eq false"
     * <br>
     * Here is an example that uses filters to enable client-side synchronization for only files, such that it does not need to request deleted files as it has already cached them,
     * so we excluded IsHidden items and items with a download status of Downloaded.
     * <br>
     * "$filter": "DownloadStatus eq sharefile.DownAvailable and IsHidden eq false"
     *
     * @param value OData formatted string.
     * @return this
     */
    public QueryBuilder<T> withFilter(String value);


    /**
     * Specifies the maximum number of entities to return in the response. This query string can be used alone or combined with $skip.
     * Here is an example that specifies top 50 returned:
     * <br>
     * "$top": "50"
     * <br>
     * Here is an example that specifies skipping the first 50 rows, and then retrieving the next 50:
     * <br>
     * "$top": "50", "$skip": "50"
     *
     *
     * @param t max entities to return in the result list
     * @return this
     */
    public QueryBuilder<T> withTop(int t);

    /**
     * Specifies the initial number of entities that will be skipped from the entity set.
     * Note that this parameter can only be used in combination with $top.
     * Here is an example that specifies skipping the first 50 rows, and then retrieving the next 50:
     * <br>
     * "$top": "50", "$skip": "50"
     *
     * @param skip initial number of entities skipped from entity set when querying
     * @return this
     */
    public QueryBuilder<T> withSkip(int skip);

    /**
     * Specifies whether or not to include a "Count" property in the response to the query request.
     * This causes a "Count" property to be included in the response, which is the count of records that match the filter expression.
     *
     * @param c true to include count property.
     * @return this
     */
    public QueryBuilder<T> withCount(boolean c);


    /**
     * Request payload sent with the query.
     */
    public QueryBuilder<T> withBody(Object body);

    /**
     * Sets a single value for the given request header.
     */
    public QueryBuilder<T> withHeader(String key, String value);

    /**
     * Sets several values for one header key.
     */
    public QueryBuilder<T> withHeaderValues(String key, ArrayList<String> values);

    /**
     * Sets the full request URI. withBaseUri sets only the base URI.
     */
    public QueryBuilder<T> withUri(final URI uri);

    public String getRawUrl();

    public URI getUri();

    public QueryBuilder<T> withBaseUri(final URI baseUri);


    /**
     * Returns a string built from the given id.
     */
    public String resolve(String id);


    /**
     * Per the class contract, the typed result is filled with the response data once the query has
     * completed.
     */
    public boolean isComplete();

    /**
     * Typed result. It holds the response data only after the query has completed.
     */
    public T getResult();

    public String getFilter();

    public String getEtag();

    public String getContentType();

    public String getMethod();

    /**
     * Sets the token used for this query.
     */
    public void setToken(String t);

    /**
     * Readiness flag. It is separate from isComplete, which reports completion.
     */
    public boolean isReady();
}
