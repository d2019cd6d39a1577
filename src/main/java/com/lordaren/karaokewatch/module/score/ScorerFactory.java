/*
 * Creates scorers; each create call returns a new ScorerImpl backed by an AudioScorer.
 */
package com.lordaren.karaokewatch.module.score;

/**
 * 实例化得分器
 */
public class ScorerFactory {

    public static ScorerBase create() {
        return new ScorerImpl();
    }

    private static class ScorerImpl extends ScorerBase {
        private AudioScorer scorer;

        /**
         * Only wraps the reader and data in a new AudioScorer; nothing is read until onPrepare
         * calls initDefault with 44100 Hz and 2 channels.
         */
        @Override
        protected void onLoad(NoteFileReader reader, int[] referenceData) {
            scorer = new AudioScorer(reader, referenceData);
        }

        @Override
        protected void onPrepare() {
            // Before load, each hook does nothing or returns 0.
            if (scorer == null) {
                return;
            }
            scorer.initDefault();
        }

        @Override
        protected int onScore(byte[] buf, int size, int timeMs) {
            if (scorer == null) {
                return 0;
            }
            return scorer.score(buf, size, timeMs);
        }

        @Override
        protected int onTotalScore() {
            if (scorer == null) {
                return 0;
            }
            return scorer.getTotalScore();
        }

        @Override
        protected int onLastScore() {
            if (scorer == null) {
                return 0;
            }
            return scorer.getLastScore();
        }

        @Override
        protected int onValidSentenceNum() {
            if (scorer == null) {
                // Returns 0 before load, while a loaded but uninitialized AudioScorer returns -1.
                return 0;
            }
            return scorer.getValidSentenceNum();
        }

        @Override
        public void close() {
            if (scorer == null) {
                return;
            }
            scorer.close();
        }
    }
}
