/*
 * Holds one quiz question with its text in Question and QuestionAR, six choices that each have an
 * AR text and a Sequence string, and an Answer, a Type, an Id and a Serial. Comparing two quizzes
 * orders them by Serial ascending, so sorting a list of them puts the questions in serial order.
 * isSequanceChanger reports whether any of the six Sequence strings is non-empty, and those
 * strings must be set, not left null, before it is called.
 */
package com.galnetec.mitsubishi.model;

public class Quiz  implements Comparable<Quiz> {

    /**
     * Kept as a string exactly as given; nothing here checks it against the choices.
     */
    private String Answer;

    private String Choice1;

    private String Choice1AR;

    /**
     * One of the six Sequence strings read by isSequanceChanger, where the empty string means that
     * choice has no sequence.
     */
    private String Choice1Sequence;

    private String Choice2;

    private String Choice2AR;

    private String Choice2Sequence;

    private String Choice3;

    private String Choice3AR;

    private String Choice3Sequence;

    private String Choice4;

    private String Choice4AR;

    private String Choice4Sequence;

    private String Choice5;

    private String Choice5AR;

    private String Choice5Sequence;

    private String Choice6;

    private String Choice6AR;

    private String Choice6Sequence;

    /**
     * Separate from Serial; compareTo ignores it, so two quizzes with equal Serial compare as 0
     * even when their Ids differ.
     */
    private int Id;

    private String Question;

    private String QuestionAR;

    /**
     * The sort key used by compareTo; an int, so it reads 0 until setSerial is called.
     */
    private int Serial;

    private String Type;

    public int getSerial() {
        return Serial;
    }

    public void setSerial(int serial) {
        Serial = serial;
    }

    public String getChoice1AR() {
        return Choice1AR;
    }

    public String getChoice2AR() {
        return Choice2AR;
    }

    public String getChoice3AR() {
        return Choice3AR;
    }

    public String getChoice4AR() {
        return Choice4AR;
    }

    public String getChoice5AR() {
        return Choice5AR;
    }

    public String getChoice6AR() {
        return Choice6AR;
    }

    public String getQuestionAR() {
        return QuestionAR;
    }

    public void setChoice1AR(String choice1ar) {
        Choice1AR = choice1ar;
    }

    public void setChoice2AR(String choice2ar) {
        Choice2AR = choice2ar;
    }

    public void setChoice3AR(String choice3ar) {
        Choice3AR = choice3ar;
    }

    public void setChoice4AR(String choice4ar) {
        Choice4AR = choice4ar;
    }

    public void setChoice5AR(String choice5ar) {
        Choice5AR = choice5ar;
    }

    public void setChoice6AR(String choice6ar) {
        Choice6AR = choice6ar;
    }

    public void setQuestionAR(String questionAR) {
        QuestionAR = questionAR;
    }

    public String getChoice1Sequence() {
        return Choice1Sequence;
    }

    public String getChoice2Sequence() {
        return Choice2Sequence;
    }

    public String getChoice3Sequence() {
        return Choice3Sequence;
    }

    public String getChoice4Sequence() {
        return Choice4Sequence;
    }

    public String getChoice5Sequence() {
        return Choice5Sequence;
    }

    public String getChoice6Sequence() {
        return Choice6Sequence;
    }

    public void setChoice1Sequence(String choice1Sequence) {
        Choice1Sequence = choice1Sequence;
    }

    public void setChoice2Sequence(String choice2Sequence) {
        Choice2Sequence = choice2Sequence;
    }

    public void setChoice3Sequence(String choice3Sequence) {
        Choice3Sequence = choice3Sequence;
    }

    public void setChoice4Sequence(String choice4Sequence) {
        Choice4Sequence = choice4Sequence;
    }

    public void setChoice5Sequence(String choice5Sequence) {
        Choice5Sequence = choice5Sequence;
    }

    public void setChoice6Sequence(String choice6Sequence) {
        Choice6Sequence = choice6Sequence;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getChoice1() {
        return Choice1;
    }

    public String getChoice2() {
        return Choice2;
    }

    public String getChoice3() {
        return Choice3;
    }

    public String getChoice4() {
        return Choice4;
    }

    public String getChoice5() {
        return Choice5;
    }

    public String getChoice6() {
        return Choice6;
    }

    public int getId() {
        return Id;
    }

    public String getQuestion() {
        return Question;
    }

    public String getType() {
        return Type;
    }

    public void setChoice1(String choice1) {
        Choice1 = choice1;
    }

    public void setChoice2(String choice2) {
        Choice2 = choice2;
    }

    public void setChoice3(String choice3) {
        Choice3 = choice3;
    }

    public void setChoice4(String choice4) {
        Choice4 = choice4;
    }

    public void setChoice5(String choice5) {
        Choice5 = choice5;
    }

    public void setChoice6(String choice6) {
        Choice6 = choice6;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public void setType(String type) {
        Type = type;
    }

    // True when any choice carries a sequence value.
    public boolean isSequanceChanger() {
        // Each equals is called on the field itself, and the left-to-right || stops at the first
        // non-empty value. With Choice1Sequence "" and Choice2Sequence "3" the result is true, and
        // Choice3Sequence to Choice6Sequence are never read. If a field reached while all the
        // fields before it are empty is null, a NullPointerException is thrown.
        return (!Choice1Sequence.equals("") || !Choice2Sequence.equals("") || !Choice3Sequence.equals("")||
                !Choice4Sequence.equals("")|| !Choice5Sequence.equals("")|| !Choice6Sequence.equals(""));
    }

    @Override
    public int compareTo(Quiz another) {
        // Subtracting gives the negative, zero or positive result that Comparable requires: serial
        // 3 against 5 gives -2, so the first quiz sorts earlier. The sign holds only while the
        // difference of the two serials fits in an int.
        return this.getSerial() - another.getSerial();
    }
}
