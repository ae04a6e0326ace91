/*
 * Represents an immutable playing card with a suit and a rank from 2 to 14, where 11 to 14 are
 * jack to ace. Each card reports its penalty points: one for any heart, thirteen for the queen of
 * spades, none otherwise. Cards order by rank alone, while equality and hashing use both rank and
 * suit.
 */
package gameElements;

public class Card implements Comparable<Card>{

    public static final int JACK_RANK = 11;
    public static final int QUEEN_RANK = 12;
    public static final int KING_RANK = 13;
    public static final int ACE_RANK = 14;
    public static final int MINIMAL_CARD_RANK = 2;
    public static final int MAXIMAL_CARD_RANK = 14;

    public static final int HEARTS_PENALTY = 1;
    public static final int QUEEN_OF_SPADES_PENALTY = 13;

    private final Suit suit;
    private final int rank;

    Card(Suit suit, int rank) {
        this.suit = suit;
        this.rank = rank;
    }

    private String getRankAsString() {
        if (rank == JACK_RANK) {
            return "jack";
        }
        if (rank == QUEEN_RANK) {
            return "queen";
        }
        if (rank == KING_RANK) {
            return "king";
        }
        if (rank == ACE_RANK) {
            return "ace";
        }
        return Integer.toString(rank);
    }

    /**
     * Across a full deck, thirteen hearts at one point each plus thirteen for the queen of spades
     * total 26.
     */
    public int getPenalty() {
        if (suit.equals(Suit.HEARTS)) {
            return HEARTS_PENALTY;
        }

        if (suit.equals(Suit.SPADES) && rank == QUEEN_RANK) {
            return QUEEN_OF_SPADES_PENALTY;
        }

        return 0;
    }

    public Suit getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int compareTo(Card givenCard) {
        return Integer.compare(rank, givenCard.getRank());
    }

    @Override
    public String toString() {
        // Rank 12 with SPADES gives "queen_of_spades".
        return getRankAsString() + "_of_" + suit.toString().toLowerCase();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + rank;
        result = prime * result + ((suit == null) ? 0 : suit.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Card other = (Card) obj;
        return rank == other.rank && suit == other.suit;
    }

    public enum Suit {
        CLUBS, SPADES, DIAMONDS, HEARTS;

        /**
         * Each call builds a new array, in declaration order.
         */
        public static Suit[] getValues() {
            return new Suit[] { CLUBS, SPADES, DIAMONDS, HEARTS };
        }
    }
}
