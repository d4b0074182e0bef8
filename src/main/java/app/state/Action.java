/*
 * Abstract base for named actions. The constructor takes a name but keeps nothing, and four shared
 * static helpers are each built once with 19.
 */
package app.state;

import app.convert.Converter;
import app.filter.Filter;
import app.mapping.Mapper;

public abstract class Action {
    public static final Mapper MAPPER = new Mapper(19);
    public static final io.sentry.hints.i PARSER = new io.sentry.hints.i(19);
    public static final Converter CONVERTER = new Converter(19);
    public static final Filter FILTER = new Filter(19);

    public Action(String str) {
    }
}
