/*
 * Shuffles a chapter's three answers in place and rewrites sCorrectAnswer so it still points at
 * the same answer text. shuffleAnswers copies the answers into an array, findShuffledIndex
 * permutes that array and returns the correct answer's new position, and then the chapter fields
 * are written back.
 */
package com.lordaren.karaokewatch.module.quiz

import pelvoro.SinglePlayChapter

/**
 * Shuffles the three answer choices of a chapter and updates the index of the correct answer to match.
 */
object QuizAnswerShuffler {
    fun shuffleAnswers(chapter: SinglePlayChapter) {
        val answers = arrayOf(
            chapter.strAnswerA,
            chapter.strAnswerB,
            chapter.strAnswerC,
        )
        val correctAnswerIndex = chapter.sCorrectAnswer.toInt()

        val shuffledCorrectAnswerIndex = findShuffledIndex(answers, correctAnswerIndex)

        chapter.sCorrectAnswer = shuffledCorrectAnswerIndex.toShort()
        chapter.strAnswerA = answers[0]
        chapter.strAnswerB = answers[1]
        chapter.strAnswerC = answers[2]
    }

    private fun findShuffledIndex(answers: Array<String>, targetIndex: Int): Int {
        val original = answers.clone()
        val newIndices = mutableListOf<Int>()
        var correctIndex = 0

        // Redraws random old positions until it finds an unused one. For example, picks 2, 0, 1
        // with target 0 give the order C, A, B and return 1.
        repeat(3) { newIndex ->
            var oldIndex: Int
            do {
                oldIndex = (0..2).random()
            } while (oldIndex in newIndices)
            newIndices.add(oldIndex)

            if (oldIndex == targetIndex) {
                correctIndex = newIndex
            }
            answers[newIndex] = original[oldIndex]
        }

        return correctIndex
    }
}
