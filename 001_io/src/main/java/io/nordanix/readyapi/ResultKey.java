/*
 * Value key of case id, title and comment whose equality and hashing accept null text fields, so
 * it can serve as a key in hash maps and sets.
 */
package io.nordanix.readyapi;

class ResultKey {
// ------------------------------ FIELDS ------------------------------

    private final int caseId;
    private final String title;
    private final String comment;

// --------------------------- CONSTRUCTORS ---------------------------

    public ResultKey(int caseId, String title, String comment) {
        this.caseId = caseId;
        this.title = title;
        this.comment = comment;
    }

// ------------------------ CANONICAL METHODS ------------------------

    @Override
    public int hashCode() {
        // Standard multiplier-31 combination; e.g. both texts null and caseId 5 gives 31, then
        // 961, then 31*961+5 = 29796.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.comment == null) ? 0 : this.comment.hashCode());
        result = prime * result + ((this.title == null) ? 0 : this.title.hashCode());
        result = prime * result + this.caseId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Classes must match exactly, so an instance of a subclass is never equal to a ResultKey.
        if (getClass() != obj.getClass())
            return false;
        ResultKey other = (ResultKey) obj;
        // Two null comments count as equal, and two null titles compare the same way below.
        if (this.comment == null) {
            if (other.comment != null)
                return false;
        } else if (!this.comment.equals(other.comment))
            return false;
        if (this.title == null) {
            if (other.title != null)
                return false;
        } else if (!this.title.equals(other.title))
            return false;
        if (this.caseId != other.caseId)
            return false;
        return true;
    }

}
