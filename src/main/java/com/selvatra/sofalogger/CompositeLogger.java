/*
 * Fans each tag-less Logger call out to a list of child loggers, in list order, so one handle can
 * drive several outputs. Children live in one list that add and remove change and iterator
 * exposes; every level method loops over it and forwards its arguments unchanged.
 */
package com.selvatra.sofalogger;

import com.selvatra.sofalogger.biz.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@Deprecated
class CompositeLogger implements Logger, Iterable<Logger> {

    /**
     * Child loggers in call order; an empty list makes every level method a no-op.
     */
    private List<Logger> loggers;

    /**
     * With arguments the list wraps the given array; with none or null it starts as a growable
     * ArrayList, which is the form the pooling code builds and then fills through add.
     */
    public CompositeLogger(Logger... loggerList) {
        if (loggerList != null && loggerList.length > 0) {
            loggers = Arrays.asList(loggerList);
        } else {
            loggers = new ArrayList<>();
        }
    }

    public int size() {
        return loggers.size();
    }

    /**
     * For a logger built with no arguments this appends at the end, so the new child hears each
     * message after the existing ones.
     */
    public void add(Logger logger) {
        loggers.add(logger);
    }

    public void remove(Logger logger) {
        loggers.remove(logger);
    }

    @Override
    public void trace(String message, Throwable t) {
        // A child that throws stops the loop, so later children miss that message.
        for (Logger logger : loggers) {
            logger.trace(message, t);
        }
    }

    @Override
    public void trace(String format, Object... arguments) {
        for (Logger logger : loggers) {
            logger.trace(format, arguments);
        }
    }

    @Override
    public void debug(String message, Throwable t) {
        for (Logger logger : loggers) {
            logger.debug(message, t);
        }
    }

    @Override
    public void debug(String format, Object... arguments) {
        for (Logger logger : loggers) {
            logger.debug(format, arguments);
        }
    }

    @Override
    public void info(String message, Throwable t) {
        for (Logger logger : loggers) {
            logger.info(message, t);
        }
    }

    @Override
    public void info(String format, Object... arguments) {
        for (Logger logger : loggers) {
            logger.info(format, arguments);
        }
    }

    @Override
    public void warn(String message, Throwable t) {
        for (Logger logger : loggers) {
            logger.warn(message, t);
        }
    }

    @Override
    public void warn(String format, Object... arguments) {
        for (Logger logger : loggers) {
            logger.warn(format, arguments);
        }
    }

    @Override
    public void error(String message, Throwable t) {
        for (Logger logger : loggers) {
            logger.error(message, t);
        }
    }

    @Override
    public void error(String format, Object... arguments) {
        for (Logger logger : loggers) {
            logger.error(format, arguments);
        }
    }

    /**
     * Returns the iterator of the live list rather than of a copy, so callers walk the same
     * children the level methods use.
     */
    @Override
    public Iterator<Logger> iterator() {
        return loggers.iterator();
    }

}
