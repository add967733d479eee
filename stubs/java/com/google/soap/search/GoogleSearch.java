/*
 * Counts the local corpus files that hold every +"..." query component as a whole word, ignoring
 * case, and reports that exact count, unlike the web service, which estimated from its index. Key,
 * language restriction and result limit are stored but never read.
 */
package com.google.soap.search;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the discontinued web search service: searches a local corpus folder, one file a
 * page (setting pathfinder.googleCorpus, default stubs/corpus). The estimated total is the number
 * of pages that hold every component +"..." of the query as whole words, ignoring case.
 */
public class GoogleSearch {

    private static final Pattern COMPONENT = Pattern.compile("\\+\"([^\"]*)\"");

    private String key;
    private String languageRestricts;
    private int maxResults;
    private String queryString;

    public void setKey(String key) {
        this.key = key;
    }

    public void setLanguageRestricts(String languageRestricts) {
        this.languageRestricts = languageRestricts;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public GoogleSearchResult doSearch() throws GoogleSearchFault {
        long start = System.currentTimeMillis();
        File corpus = new File(System.getProperty("pathfinder.googleCorpus", "stubs/corpus"));
        File[] pages = corpus.listFiles();
        if (pages == null) {
            throw new GoogleSearchFault("Der Korpus '" + corpus + "' kann nicht gelesen werden.");
        }

        ArrayList<Pattern> words = new ArrayList<>();
        Matcher matcher = COMPONENT.matcher(queryString);
        while (matcher.find()) {
            words.add(Pattern.compile("(?<![\\p{L}\\p{N}])" + Pattern.quote(matcher.group(1)) + "(?![\\p{L}\\p{N}])",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
        }

        int count = 0;
        for (File page : pages) {
            String text;
            try {
                text = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
            } catch (IOException ex) {
                throw new GoogleSearchFault("Die Seite '" + page + "' kann nicht gelesen werden: " + ex.getMessage());
            }
            boolean holdsAll = !words.isEmpty();
            for (Pattern word : words) {
                holdsAll &= word.matcher(text).find();
            }
            if (holdsAll) {
                count++;
            }
        }

        GoogleSearchResult result = new GoogleSearchResult();
        result.setSearchQuery(queryString);
        result.setEstimatedTotalResultsCount(count);
        result.setSearchTime((System.currentTimeMillis() - start) / 1000d);
        return result;
    }
}
